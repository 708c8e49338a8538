// Stand-in for Paper's Bukkit API: org.bukkit.event.player.PlayerItemConsumeEvent, a player ate or drank an item.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerItemConsumeEvent extends Event {
    private final Player player;
    private final ItemStack item;

    public PlayerItemConsumeEvent(Player player, ItemStack item) { this.player = player; this.item = item; }
    public Player getPlayer() { return player; }
    public ItemStack getItem() { return item; }
}
