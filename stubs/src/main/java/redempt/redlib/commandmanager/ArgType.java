// Stand-in for RedLib (redempt.redlib.commandmanager.ArgType): working replacement, a named argument type of commands.rdcml.
package redempt.redlib.commandmanager;

import java.util.function.Function;
import java.util.stream.Stream;
import org.bukkit.command.CommandSender;

public class ArgType<T> {
    final String name;
    private final Function<String, T> convert;
    Function<CommandSender, Stream<String>> tab;

    public ArgType(String name, Function<String, T> convert) {
        this.name = name;
        this.convert = convert;
    }

    public ArgType<T> tabStream(Function<CommandSender, Stream<String>> tab) {
        this.tab = tab;
        return this;
    }

    T convert(String value) {
        try {
            return convert.apply(value);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
