package framework.core.api;

import org.json.JSONArray;
import org.json.JSONObject;
import uikit.core.widget.JsonUtils;

/** Stand-in for the app's UI runtime (no registry serves it): JSON object helpers (see JsonUtils). */
public class JsonObjects {
    public static String getString(JSONObject object, String key) { return JsonUtils.getString(object, key); }
    public static JSONArray getChildArray(JSONObject object, String key) { return JsonUtils.getArray(object, key); }
}
