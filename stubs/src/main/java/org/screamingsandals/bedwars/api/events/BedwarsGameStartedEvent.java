// Stand-in for the BedWars API by ScreamingSandals (org.screamingsandals.bedwars.api.events.BedwarsGameStartedEvent): plain replacement for the MysticBoosts console server.
package org.screamingsandals.bedwars.api.events;

import org.bukkit.event.Event;
import org.screamingsandals.bedwars.api.game.Game;

public class BedwarsGameStartedEvent extends Event {
    private final Game game;

    public BedwarsGameStartedEvent(Game game) {
        this.game = game;
    }

    public Game getGame() {
        return game;
    }
}
