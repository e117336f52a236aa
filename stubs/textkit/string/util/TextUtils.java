package textkit.string.util;

/** Stand-in for the app's UI runtime (no registry serves it): length of and character in a text. */
public class TextUtils {
    public static int length(String text) {
        return text == null ? 0 : text.length();
    }

    public static char charAt(String text, int index) {
        return text.charAt(index);
    }
}
