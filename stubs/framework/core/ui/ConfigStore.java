package framework.core.ui;

import android.content.SharedPreferences;

/** Stand-in for the app's UI runtime (no registry serves it): reads a saved text setting. */
public class ConfigStore {
    /** The value saved under key as text, "" when there is none. */
    public static String get(SharedPreferences store, String key) {
        if (store == null) return "";
        Object value = store.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
