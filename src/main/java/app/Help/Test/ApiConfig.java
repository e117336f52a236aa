/*
 * Holds process-wide mutable static settings: session strings, two JSON objects that start empty,
 * and base URLs that other code joins with relative paths.
 */
package app.Help.Test;

import org.json.JSONObject;

public class ApiConfig {
    public static String userToken = "";
    public static String sessionId = "";
    public static JSONObject userInfo = new JSONObject();
    public static JSONObject settingsJson = new JSONObject();
    public static String imageBaseUrl = "http://source.example/";
    public static String apiBaseUrl = "https://api.example/";
    public static String supportId = "000000000";
    public static String accessKey = "YOUR_ACCESS_KEY";
}
