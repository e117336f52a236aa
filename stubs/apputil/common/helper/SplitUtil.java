package apputil.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's UI runtime (no registry serves it): helpers for the app's lists of texts (it keeps
 * parallel ArrayList&lt;String&gt; lists filled in step).
 */
public class SplitUtil {
    /** A new, growable list holding the items. */
    public static ArrayList<String> toList(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static ArrayList<String> asList(String[] items) { return toList(items); }

    /** The lines of text (split on line breaks); no entry for empty text. */
    public static ArrayList<String> split(String text) {
        if (text == null || text.isEmpty()) return new ArrayList<>();
        return toList(text.split("\r?\n"));
    }

    public static void add(List<String> list, String value) {
        list.add(value);
    }

    public static void addItem(List<String> list, String value) { add(list, value); }

    public static String get(List<String> list, int index) {
        return list.get(index);
    }

    public static int size(List<String> list) {
        return list.size();
    }

    public static void clear(List<String> list) {
        list.clear();
    }

    public static String[] toArray(List<String> list) {
        return list.toArray(new String[0]);
    }
}
