package uikit.view.widget;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Stand-in for the app's UI runtime (no registry serves it): URL (form) encoding in a charset. Text that cannot
 * be decoded (a stray '%') comes back unchanged.
 */
public class UrlCodec {
    public static String encode(String text, String charset) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, charset);
        } catch (Exception e) {
            return text;
        }
    }

    public static String decode(String text, String charset) {
        if (text == null) return "";
        try {
            return URLDecoder.decode(text, charset);
        } catch (Exception e) {
            return text;
        }
    }
}
