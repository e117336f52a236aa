package listutil.core.collection;

import java.util.List;

/** Stand-in for the app's UI runtime (no registry serves it): helpers for the app's lists of values. */
public class ListUtils {
    public static <T> void add(List<T> list, T value) {
        list.add(value);
    }

    public static <T> void addItem(List<T> list, T value) { add(list, value); }

    public static <T> T get(List<T> list, int index) {
        return list.get(index);
    }

    public static <T> T getItem(List<T> list, int index) { return get(list, index); }

    public static int size(List<?> list) {
        return list.size();
    }

    public static void clear(List<?> list) {
        list.clear();
    }

    public static Object[] toArray(List<?> list) {
        return list.toArray();
    }
}
