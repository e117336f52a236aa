package textkit.string.util;

/** Stand-in for the app's UI runtime (no registry serves it): a character as text. */
public class CharUtils {
    public static String valueOf(char c) {
        return String.valueOf(c);
    }
}
