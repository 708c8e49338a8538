// Stand-in for NPC-Lib 2 (com.github.juliarn.npc.NPC): plain replacement for the MysticBoosts console server.
package com.github.juliarn.npc;

import com.github.juliarn.npc.profile.Profile;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class NPC {
    private static int nextEntityId = 1;
    private final int entityId = nextEntityId++;
    private final Profile profile;
    private final Set<Player> excludedPlayers = new HashSet<>();

    private NPC(Profile profile) {
        this.profile = profile;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Profile getProfile() {
        return profile;
    }

    public int getEntityId() {
        return entityId;
    }

    public Set<Player> getExcludedPlayers() {
        return excludedPlayers;
    }

    public void removeExcludedPlayer(Player player) {
        excludedPlayers.remove(player);
    }

    public static class Builder {
        private Profile profile;

        public Builder profile(Profile profile) {
            this.profile = profile;
            return this;
        }

        /**
         * Location, imitation and looking at players are ignored here; the library's builder keeps
         * them for the built NPC.
         */
        public Builder location(Location location) {
            return this;
        }

        public Builder imitatePlayer(boolean imitate) {
            return this;
        }

        public Builder lookAtPlayer(boolean look) {
            return this;
        }

        public NPC build(NPCPool pool) {
            NPC npc = new NPC(profile);
            pool.npcs.add(npc);
            return npc;
        }
    }
}
