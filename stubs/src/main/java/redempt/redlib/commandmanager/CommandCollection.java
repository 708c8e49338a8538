// Stand-in for RedLib (redempt.redlib.commandmanager.CommandCollection): working replacement that binds and runs the parsed commands.
package redempt.redlib.commandmanager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandCollection {
    static final class Node {
        final String[] names;
        final List<String[]> args = new ArrayList<>();
        final List<Node> children = new ArrayList<>();
        String hook;
        String permission;
        boolean playerOnly;
        Method method;
        Object target;

        Node(String[] names) {
            this.names = names;
        }
    }

    private final List<Node> roots;
    private final Map<String, ArgType<?>> types;
    private final Messages messages;

    CommandCollection(List<Node> roots, Map<String, ArgType<?>> types, Messages messages) {
        this.roots = roots;
        this.types = types;
        this.messages = messages;
    }

    public void register(String prefix, Object... listeners) {
        for (Node root : roots) {
            bind(root, listeners);
            List<String> aliases = Arrays.asList(root.names).subList(1, root.names.length);
            Bukkit.getServer().getCommandMap().register(prefix, new Command(root.names[0], aliases) {
                @Override
                public boolean execute(CommandSender sender, String label, String[] args) {
                    run(root, sender, args);
                    return true;
                }
            });
        }
    }

    private void bind(Node node, Object[] listeners) {
        if (node.hook != null) {
            for (Object listener : listeners)
                for (Method method : listener.getClass().getMethods()) {
                    CommandHook hook = method.getAnnotation(CommandHook.class);
                    if (hook != null && hook.value().equals(node.hook)) {
                        node.method = method;
                        node.target = listener;
                    }
                }
            if (node.method == null) throw new IllegalStateException("no @CommandHook(\"" + node.hook + "\") method");
        }
        for (Node child : node.children) bind(child, listeners);
    }

    private void run(Node node, CommandSender sender, String[] args) {
        if (args.length > 0)
            for (Node child : node.children)
                for (String name : child.names)
                    if (name.equalsIgnoreCase(args[0])) {
                        run(child, sender, Arrays.copyOfRange(args, 1, args.length));
                        return;
                    }
        if (node.method == null) {
            sender.sendMessage(args.length > 0 ? messages.get("invalidSubcommand", args[0]) : messages.get("noSubcommand"));
            return;
        }
        if (node.permission != null && !sender.hasPermission(node.permission)) {
            sender.sendMessage(messages.get("noPermission", node.permission));
            return;
        }
        if ((node.playerOnly && !(sender instanceof Player)) || !node.method.getParameterTypes()[0].isInstance(sender)) {
            sender.sendMessage(messages.get("playerOnly"));
            return;
        }
        if (args.length > node.args.size()) {
            String extra = args[node.args.size()];
            sender.sendMessage(node.args.isEmpty() && !node.children.isEmpty()
                    ? messages.get("invalidSubcommand", extra) : messages.get("tooManyArguments", extra));
            return;
        }
        Object[] values = new Object[node.args.size() + 1];
        values[0] = sender;
        for (int i = 0; i < node.args.size(); i++) {
            String[] arg = node.args.get(i);
            if (i >= args.length) {
                sender.sendMessage(messages.get("needArgument", arg[1]));
                return;
            }
            values[i + 1] = convert(arg[0], args[i]);
            if (values[i + 1] == null) {
                sender.sendMessage(messages.get("invalidArgument", arg[1], args[i]));
                return;
            }
        }
        try {
            node.method.invoke(node.target, values);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            Bukkit.getServer().getLogger().log(Level.SEVERE, "Command hook " + node.hook + " threw " + cause, cause);
            sender.sendMessage(messages.get("commandError"));
        }
    }

    private Object convert(String type, String value) {
        switch (type) {
            case "int":
                try {
                    return Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    return null;
                }
            case "string":
                return value;
            case "player":
                return Bukkit.getPlayer(value);
            default:
                return types.get(type).convert(value);
        }
    }
}
