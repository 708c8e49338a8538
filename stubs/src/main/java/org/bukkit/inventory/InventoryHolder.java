// Stand-in for Paper's Bukkit API: org.bukkit.inventory.InventoryHolder, what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {}
