package framework.util.text;

import component.util.text.NumberFormatter;

/** Stand-in for the app's UI runtime (no registry serves it): an integer as decimal text. */
public class NumberUtils {
    public static String format(int value) { return NumberFormatter.format(value); }
}
