// Stand-in for NPC-Lib 2 (com.github.juliarn.npc.NPCPool): plain replacement for the MysticBoosts console server.
package com.github.juliarn.npc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import org.bukkit.plugin.Plugin;

public class NPCPool {
    public static final List<NPCPool> POOLS = new ArrayList<>();
    final List<NPC> npcs = new ArrayList<>();

    public static Builder builder(Plugin plugin) {
        return new Builder();
    }

    public Collection<NPC> getNPCs() {
        return new ArrayList<>(npcs);
    }

    public Optional<NPC> getNpc(UUID uniqueId) {
        return npcs.stream().filter(npc -> npc.getProfile().getUniqueId().equals(uniqueId)).findFirst();
    }

    public void removeNPC(int entityId) {
        npcs.removeIf(npc -> npc.getEntityId() == entityId);
    }

    public static class Builder {
        /**
         * Distances and tab-list ticks are ignored here; the library's pool uses them for
         * spawning, interaction and tab-list removal.
         */
        public Builder spawnDistance(int distance) {
            return this;
        }

        public Builder actionDistance(int distance) {
            return this;
        }

        public Builder tabListRemoveTicks(long ticks) {
            return this;
        }

        public NPCPool build() {
            NPCPool pool = new NPCPool();
            POOLS.add(pool);
            return pool;
        }
    }
}
