package uikit.core.widget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's UI runtime (no registry serves it): builds the parameter objects of HomeScreen's
 * session-id computation: a seed from a folder, a second folder and a number, and a key from a folder, an
 * encoded seed and a number.
 */
public class UrlBuilder {
    public static JSONObject createSeed(String dir, String tempDir, int index) {
        return object("dir", dir, "temp", tempDir, index);
    }

    public static JSONObject createKey(String dir, String seed, int index) {
        return object("dir", dir, "seed", seed, index);
    }

    private static JSONObject object(String name1, String value1, String name2, String value2, int index) {
        try {
            return new JSONObject().put(name1, value1).put(name2, value2).put("index", index);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
