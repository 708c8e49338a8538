// Stand-in for Paper's Bukkit API: org.bukkit.command.ConsoleCommandSender, the server console (an operator).
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    public String getName() { return "CONSOLE"; }
    public boolean isOp() { return true; }
    public boolean hasPermission(String permission) { return true; }

    public void sendMessage(String message) {
        System.out.println("[CONSOLE] " + message.replaceAll("§.", ""));
    }
}
