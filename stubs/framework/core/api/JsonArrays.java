package framework.core.api;

import org.json.JSONArray;
import org.json.JSONObject;
import uikit.core.widget.JsonArrayUtil;

/** Stand-in for the app's UI runtime (no registry serves it): JSON array helpers (see JsonArrayUtil). */
public class JsonArrays {
    public static JSONArray parseArray(String text) { return JsonArrayUtil.parse(text); }
    public static int length(JSONArray array) { return JsonArrayUtil.length(array); }
    public static JSONObject getObject(JSONArray array, int index) { return JsonArrayUtil.getObject(array, index); }
}
