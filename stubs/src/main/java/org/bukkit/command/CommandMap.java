// Stand-in for Paper's Bukkit API: org.bukkit.command.CommandMap, the server's commands by name and alias.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Bukkit;

public class CommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    /**
     * A later command overwrites any name or alias already taken; Bukkit's map keeps the first and
     * leaves the later one its prefixed name.
     */
    public void register(String fallbackPrefix, Command command) {
        commands.put(command.getName().toLowerCase(), command);
        commands.put(fallbackPrefix.toLowerCase() + ":" + command.getName().toLowerCase(), command);
        for (String alias : command.getAliases()) commands.put(alias.toLowerCase(), command);
    }

    public Command getCommand(String name) { return commands.get(name.toLowerCase()); }

    // Runs a typed line such as "mb start POTION" (without the slash).
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            Bukkit.getServer().getLogger().warning("Command /" + line + " threw " + org.bukkit.Server.trace(e));
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }
}
