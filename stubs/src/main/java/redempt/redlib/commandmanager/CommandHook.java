// Stand-in for RedLib (redempt.redlib.commandmanager.CommandHook): marks the method that runs a command of commands.rdcml.
package redempt.redlib.commandmanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CommandHook {
    String value();
}
