// Stand-in for Paper's Bukkit API: org.bukkit.event.inventory.InventoryClickEvent, a click in an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
        this.whoClicked = whoClicked; this.inventory = inventory; this.slot = slot;
    }

    public Player getWhoClicked() { return whoClicked; }
    public Inventory getInventory() { return inventory; }
    public int getSlot() { return slot; }
    public ItemStack getCurrentItem() { return inventory.getItem(slot); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
