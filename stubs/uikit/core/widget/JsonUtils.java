package uikit.core.widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's UI runtime (no registry serves it): JSON object helpers on org.json. Parsing is
 * lenient: text that is no JSON object gives an empty object. A missing key gives "" for text, the caller's
 * default for numbers and booleans, null for objects, arrays and plain values (get/opt). A null object is an
 * error (NullPointerException), as the callers' retry paths expect; only getString and getObject read a null
 * object as empty ("" / null), as TarotCardPage's reading loop, which starts one entry before the array, expects.
 */
public class JsonUtils {
    // ---- parsing ----

    public static JSONObject parse(String text) {
        if (text == null) return new JSONObject();
        try {
            return new JSONObject(text.trim());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject parseJson(String text) { return parse(text); }
    public static JSONObject parseObject(String text) { return parse(text); }
    public static JSONObject toJsonObject(String text) { return parse(text); }

    // ---- reading ----

    public static boolean has(JSONObject object, String key) {
        return object.has(key);
    }

    public static boolean hasKey(JSONObject object, String key) { return has(object, key); }
    public static boolean containsKey(JSONObject object, String key) { return has(object, key); }

    /** The plain value (String, Integer, JSONObject, JSONArray ...), null when missing. */
    public static Object get(JSONObject object, String key) {
        return object.opt(key);
    }

    public static Object opt(JSONObject object, String key) { return get(object, key); }

    /** The value as text, "" when missing. */
    public static String getString(JSONObject object, String key) {
        return object == null ? "" : object.optString(key, "");
    }

    public static String getValue(JSONObject object, String key) { return getString(object, key); }
    public static String getText(JSONObject object, String key) { return getString(object, key); }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        return object.optInt(key, defaultValue);
    }

    public static boolean getBoolean(JSONObject object, String key, boolean defaultValue) {
        return object.optBoolean(key, defaultValue);
    }

    /** The child object, null when missing or no object. */
    public static JSONObject getObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONObject object, String key) { return getObject(object, key); }
    public static JSONObject getJSONObject(JSONObject object, String key) { return getObject(object, key); }

    /** The child array, null when missing or no array. */
    public static JSONArray getArray(JSONObject object, String key) {
        return object.optJSONArray(key);
    }

    public static JSONArray getJsonArray(JSONObject object, String key) { return getArray(object, key); }
    public static JSONArray getJSONArray(JSONObject object, String key) { return getArray(object, key); }
    public static JSONArray getChildArray(JSONObject object, String key) { return getArray(object, key); }

    // ---- writing ----

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void putString(JSONObject object, String key, String value) { put(object, key, value); }
    public static void putValue(JSONObject object, String key, String value) { put(object, key, value); }
    public static void putInt(JSONObject object, String key, int value) { put(object, key, value); }

    /** Writes the object's JSON text (UTF-8) to the file, creating its folders; false when it cannot. */
    public static boolean saveJson(JSONObject object, String path) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(object.toString().getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveToFile(JSONObject object, String path) { return saveJson(object, path); }
}
