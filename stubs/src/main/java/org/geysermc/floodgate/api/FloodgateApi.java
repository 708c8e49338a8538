// Stand-in for Floodgate's API (org.geysermc.floodgate.api.FloodgateApi): plain replacement for the MysticBoosts console server.
package org.geysermc.floodgate.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;
import org.geysermc.floodgate.api.player.FloodgatePlayer;

public class FloodgateApi {
    private static final FloodgateApi INSTANCE = new FloodgateApi();
    private final Map<UUID, FloodgatePlayer> players = new HashMap<>();

    public static FloodgateApi getInstance() {
        return INSTANCE;
    }

    public boolean isFloodgatePlayer(UUID uniqueId) {
        return players.containsKey(uniqueId);
    }

    public FloodgatePlayer getPlayer(UUID uniqueId) {
        return players.get(uniqueId);
    }

    public void setBedrock(Player player, boolean bedrock) {
        if (bedrock) players.put(player.getUniqueId(), new FloodgatePlayer(player));
        else players.remove(player.getUniqueId());
    }
}
