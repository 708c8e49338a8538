// Stand-in for Paper's Bukkit API: org.bukkit.plugin.Plugin, a plugin known by its name.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
