// Stand-in for NPC-Lib 2 (com.github.juliarn.npc.event.PlayerNPCInteractEvent): plain replacement for the MysticBoosts console server.
package com.github.juliarn.npc.event;

import com.github.juliarn.npc.NPC;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerNPCInteractEvent extends Event {
    private final Player player;
    private final NPC npc;
    private final EntityUseAction useAction;

    public PlayerNPCInteractEvent(Player player, NPC npc, EntityUseAction useAction) {
        this.player = player;
        this.npc = npc;
        this.useAction = useAction;
    }

    public Player getPlayer() {
        return player;
    }

    public NPC getNPC() {
        return npc;
    }

    public EntityUseAction getUseAction() {
        return useAction;
    }

    /**
     * NPC-Lib's enum also has INTERACT_AT; this stub offers only these two actions.
     */
    public enum EntityUseAction {
        INTERACT, ATTACK
    }
}
