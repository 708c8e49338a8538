// Stand-in for Paper's Bukkit API: org.bukkit.event.Cancellable, an event that a listener may cancel.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
