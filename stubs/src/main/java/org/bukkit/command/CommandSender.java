// Stand-in for Paper's Bukkit API: org.bukkit.command.CommandSender, who runs a command.
package org.bukkit.command;

public interface CommandSender {
    String getName();
    void sendMessage(String message);
    boolean isOp();
    boolean hasPermission(String permission);
}
