// Stand-in for Paper's Bukkit API: org.bukkit.inventory.PlayerInventory, a player's own 36 slots.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    /**
     * No armour or off-hand slots here, unlike Bukkit.
     */
    public PlayerInventory(Player player) { super(player, 36, player.getName() + "'s inventory"); }
}
