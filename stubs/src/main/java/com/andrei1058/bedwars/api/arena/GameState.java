// Stand-in for the BedWars1058 API (com.andrei1058.bedwars.api.arena.GameState): plain replacement for the MysticBoosts console server.
package com.andrei1058.bedwars.api.arena;

public enum GameState {
    playing
}
