package uikit.core.widget;

import org.json.JSONObject;

/** Stand-in for the app's UI runtime (no registry serves it): a value written as JSON text. */
public class JsonHelper {
    public static String serialize(Object value) {
        Object wrapped = JSONObject.wrap(value);
        if (wrapped == null) return "null";
        if (wrapped instanceof String) return JSONObject.quote((String) wrapped);
        return wrapped.toString();
    }
}
