// Stand-in for Paper's Bukkit API: org.bukkit.event.Event, what the server fires to listeners.
package org.bukkit.event;

public abstract class Event {}
