// Stand-in for Paper's Bukkit API: org.bukkit.event.Listener, an object with @EventHandler methods.
package org.bukkit.event;

public interface Listener {}
