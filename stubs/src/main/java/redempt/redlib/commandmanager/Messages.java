// Stand-in for RedLib (redempt.redlib.commandmanager.Messages): working replacement with the default command messages.
package redempt.redlib.commandmanager;

import java.util.Map;
import org.bukkit.plugin.Plugin;
import redempt.redlib.misc.FormatUtils;

public class Messages {
    private final Map<String, String> texts = Map.of(
            "invalidArgument", "&cInvalid value for argument %s: %s",
            "needArgument", "&cMissing argument: %s",
            "tooManyArguments", "&cToo many arguments: %s",
            "invalidSubcommand", "&cUnknown subcommand: %s",
            "noSubcommand", "&cMissing subcommand",
            "playerOnly", "&cOnly players can run this command",
            "noPermission", "&cYou don't have permission to do this (%s)",
            "commandError", "&cAn error occurred while running this command");

    public static Messages getLoaded(Plugin plugin) {
        return new Messages();
    }

    String get(String key, Object... args) {
        return FormatUtils.color(String.format(texts.get(key), args));
    }
}
