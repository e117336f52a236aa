package app.core.support;

import uikit.view.widget.UrlCodec;

/** Stand-in for the app's UI runtime (no registry serves it): URL decoding in a charset (see UrlCodec). */
public class EncodingUtil {
    public static String decode(String text, String charset) { return UrlCodec.decode(text, charset); }
}
