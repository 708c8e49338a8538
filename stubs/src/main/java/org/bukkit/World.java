// Stand-in for Paper's Bukkit API: org.bukkit.World, known by its name.
package org.bukkit;

/**
 * A class here, while Bukkit's World is an interface.
 */
public class World {
    private final String name;

    public World(String name) { this.name = name; }
    public String getName() { return name; }
}
