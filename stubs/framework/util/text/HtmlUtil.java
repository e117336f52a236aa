package framework.util.text;

/**
 * Stand-in for the app's UI runtime (no registry serves it): text from values and small HTML text helpers.
 * valueOf (toText, toStr, asString, toUrl) gives a value's text, "" for null; escape writes &amp; &lt; &gt;
 * &quot; &#39; for the characters HTML reserves, decodeHtml turns such entities (named, decimal, hex) back into
 * characters, stripTags removes markup tags.
 */
public class HtmlUtil {
    public static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String valueOf(String value) { return valueOf((Object) value); }
    public static String toText(Object value) { return valueOf(value); }
    public static String toStr(Object value) { return valueOf(value); }
    public static String asString(Object value) { return valueOf(value); }
    public static String toUrl(Object value) { return valueOf(value); }

    public static String escape(Object value) {
        String text = valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    public static String decodeHtml(String text) {
        if (text == null) return "";
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int semi = c == '&' ? text.indexOf(';', i) : -1;
            if (semi > i + 1 && semi - i <= 10) {
                String name = text.substring(i + 1, semi);
                String decoded = entity(name);
                if (decoded != null) {
                    out.append(decoded);
                    i = semi + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static String entity(String name) {
        switch (name) {
            case "amp": return "&";
            case "lt": return "<";
            case "gt": return ">";
            case "quot": return "\"";
            case "apos": return "'";
            case "nbsp": return "\u00a0";
        }
        try {
            if (name.startsWith("#x") || name.startsWith("#X")) return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            if (name.startsWith("#")) return new String(Character.toChars(Integer.parseInt(name.substring(1))));
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static String stripTags(Object value) {
        return valueOf(value).replaceAll("<[^>]*>", "");
    }

    /** A link taken from pasted text, trimmed and with HTML entities (such as &amp;) decoded. */
    public static String fixUrl(String url) {
        return decodeHtml(url).trim();
    }
}
