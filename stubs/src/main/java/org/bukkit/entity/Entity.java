// Stand-in for Paper's Bukkit API: org.bukkit.entity.Entity.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;

public interface Entity {
    UUID getUniqueId();
    Location getLocation();
}
