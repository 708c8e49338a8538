// Stand-in for RedLib (redempt.redlib.misc.FormatUtils): working replacement for colour codes.
package redempt.redlib.misc;

public final class FormatUtils {
    public static String color(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
