package uikit.core.widget;

import uikit.view.widget.UrlCodec;

/** Stand-in for the app's UI runtime (no registry serves it): a text URL-encoded as a parameter value (UTF-8). */
public class ParamHelper {
    public static String encode(String text) { return UrlCodec.encode(text, "UTF-8"); }
}
