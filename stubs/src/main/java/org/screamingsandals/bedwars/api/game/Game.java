// Stand-in for the BedWars API by ScreamingSandals (org.screamingsandals.bedwars.api.game.Game): plain replacement for the MysticBoosts console server.
package org.screamingsandals.bedwars.api.game;

import java.util.List;
import org.bukkit.entity.Player;

public interface Game {
    List<Player> getConnectedPlayers();
}
