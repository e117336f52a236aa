package base.lang.convert;

/** Stand-in for the app's UI runtime (no registry serves it): a value's text, "" for null. */
public class ValueConverter {
    public static String toText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
