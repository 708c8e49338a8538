// Stand-in for RedLib (redempt.redlib.inventorygui.ItemButton): working replacement, an item with a click handler.
package redempt.redlib.inventorygui;

import java.util.function.Consumer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ItemButton {
    final ItemStack item;
    final Consumer<InventoryClickEvent> handler;

    private ItemButton(ItemStack item, Consumer<InventoryClickEvent> handler) {
        this.item = item;
        this.handler = handler;
    }

    public static ItemButton create(ItemStack item, Consumer<InventoryClickEvent> handler) {
        return new ItemButton(item, handler);
    }
}
