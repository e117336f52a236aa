package component.util.text;

/** Stand-in for the app's UI runtime (no registry serves it): an integer as decimal text ("7", "-3"). */
public class NumberFormatter {
    public static String format(int value) {
        return String.valueOf(value);
    }

    /** A position as text, read back with base-10 parsing (PlayerPage) or used as a frame file name. */
    public static String formatIndex(int index) { return format(index); }

    /** A line value as the digit of a hexagram key ("0" or "1"). */
    public static String getSymbol(int value) { return format(value); }
}
