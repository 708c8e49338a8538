// Stand-in for Paper's Bukkit API: org.bukkit.inventory.Inventory, numbered slots of item stacks.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

/**
 * A plain class here, while Bukkit's Inventory is an interface; getTitle and print exist only in
 * this stub, as Bukkit keeps the title on the inventory view.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder; this.items = new ItemStack[size]; this.title = title;
    }

    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item == null ? null : item.clone(); }
    public String getTitle() { return title; }
    public InventoryHolder getHolder() { return holder; }

    // Fills similar stacks up to their stack size, then free slots; what finds no room comes back by argument index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int rest = add[i].getAmount(), max = add[i].getType().getMaxStackSize();
            for (int s = 0; s < items.length && rest > 0; s++) {
                if (items[s] != null && items[s].isSimilar(add[i]) && items[s].getAmount() < max) {
                    int n = Math.min(rest, max - items[s].getAmount());
                    items[s].setAmount(items[s].getAmount() + n);
                    rest -= n;
                }
            }
            for (int s = 0; s < items.length && rest > 0; s++) {
                if (items[s] == null) {
                    items[s] = add[i].clone();
                    items[s].setAmount(Math.min(rest, max));
                    rest -= items[s].getAmount();
                }
            }
            if (rest > 0) {
                ItemStack l = add[i].clone();
                l.setAmount(rest);
                left.put(i, l);
            }
        }
        return left;
    }

    // Takes the given amounts from similar stacks; what was not found comes back by argument index.
    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < remove.length; i++) {
            int rest = remove[i].getAmount();
            for (int s = 0; s < items.length && rest > 0; s++) {
                if (items[s] != null && items[s].isSimilar(remove[i])) {
                    int n = Math.min(rest, items[s].getAmount());
                    items[s].setAmount(items[s].getAmount() - n);
                    if (items[s].getAmount() == 0) items[s] = null;
                    rest -= n;
                }
            }
            if (rest > 0) {
                ItemStack l = remove[i].clone();
                l.setAmount(rest);
                left.put(i, l);
            }
        }
        return left;
    }

    // Prints the header, then one line a slot that holds something (filler panes left out when asked).
    public void print(String header, boolean skipFiller) {
        System.out.println(header);
        boolean empty = true;
        for (int s = 0; s < items.length; s++) {
            ItemStack item = items[s];
            if (item == null || item.getType() == Material.AIR || skipFiller && item.getType() == Material.BLACK_STAINED_GLASS_PANE) continue;
            System.out.println("  slot " + s + ": " + item);
            empty = false;
        }
        if (empty) System.out.println("  (empty)");
    }
}
