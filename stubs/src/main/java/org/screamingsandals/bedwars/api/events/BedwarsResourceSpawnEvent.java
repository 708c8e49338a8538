// Stand-in for the BedWars API by ScreamingSandals (org.screamingsandals.bedwars.api.events.BedwarsResourceSpawnEvent): plain replacement for the MysticBoosts console server.
package org.screamingsandals.bedwars.api.events;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BedwarsResourceSpawnEvent extends Event {
    private final ItemStack resource;

    public BedwarsResourceSpawnEvent(ItemStack resource) {
        this.resource = resource;
    }

    public ItemStack getResource() {
        return resource;
    }
}
