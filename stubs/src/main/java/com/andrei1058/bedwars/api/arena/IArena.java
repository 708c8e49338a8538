// Stand-in for the BedWars1058 API (com.andrei1058.bedwars.api.arena.IArena): plain replacement for the MysticBoosts console server.
package com.andrei1058.bedwars.api.arena;

import java.util.List;
import org.bukkit.entity.Player;

public interface IArena {
    List<Player> getPlayers();
}
