package uikit.core.widget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's UI runtime (no registry serves it): JSON array helpers on org.json. Parsing is
 * lenient (text that is no JSON array gives an empty array), a null array has length 0, an index out of range
 * gives null for objects and plain values and "" for text.
 */
public class JsonArrayUtil {
    public static JSONArray parse(String text) {
        if (text == null) return new JSONArray();
        try {
            return new JSONArray(text.trim());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static JSONArray parseArray(String text) { return parse(text); }

    public static int length(JSONArray array) {
        return array == null ? 0 : array.length();
    }

    public static int size(JSONArray array) { return length(array); }

    /** The plain value at index, null when missing. */
    public static Object get(JSONArray array, int index) {
        return array.opt(index);
    }

    public static JSONObject getObject(JSONArray array, int index) {
        return array.optJSONObject(index);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) { return getObject(array, index); }
    public static JSONObject getJSONObject(JSONArray array, int index) { return getObject(array, index); }
    public static JSONObject getObjectAt(JSONArray array, int index) { return getObject(array, index); }

    public static String getString(JSONArray array, int index) {
        return array.optString(index, "");
    }
}
