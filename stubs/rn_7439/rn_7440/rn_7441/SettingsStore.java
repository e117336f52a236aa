package rn_7439.rn_7440.rn_7441;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the app's UI runtime (no registry serves it): saved settings in SharedPreferences. init picks
 * the named store; before init, reads give the default and writes are dropped.
 */
public class SettingsStore {
    private static SharedPreferences store;

    public static void init(Context context, String name) {
        store = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        if (store == null) return defaultValue;
        try {
            return store.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putInt(String key, int value) {
        if (store != null) store.edit().putInt(key, value).apply();
    }
}
