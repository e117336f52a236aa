package framework.util.text;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's UI runtime (no registry serves it): string helpers. Comparisons accept null.
 * substringBetween (and its other names) gives the text between the first start marker and the next end
 * marker after it, with both markers when the flag is true, "" when either marker is missing; an empty start
 * marker means the beginning of the text.
 */
public class StringUtil {
    // ---- comparing ----

    public static boolean isEqual(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean equals(String a, String b) { return isEqual(a, b); }
    public static boolean equal(String a, String b) { return isEqual(a, b); }
    public static boolean isSame(String a, String b) { return isEqual(a, b); }
    public static boolean isSameText(String a, String b) { return isEqual(a, b); }
    public static boolean isNotEqual(String a, String b) { return !isEqual(a, b); }
    public static boolean notEquals(String a, String b) { return !isEqual(a, b); }

    /** True when text is null or equals empty (the callers pass ""). */
    public static boolean isEmpty(String text, String empty) {
        return text == null || isEqual(text, empty);
    }

    public static boolean contains(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    public static int indexOf(String text, String part, int from) {
        return text.indexOf(part, from);
    }

    public static boolean startsWith(String text, String prefix, int offset) {
        return text != null && prefix != null && text.startsWith(prefix, offset);
    }

    public static boolean startsWith(String text, String prefix) { return startsWith(text, prefix, 0); }
    public static boolean startsWithAt(String text, String prefix, int offset) { return startsWith(text, prefix, offset); }

    // ---- cutting ----

    public static String substringBetween(String text, String start, String end, boolean withMarkers) {
        if (text == null || start == null || end == null) return "";
        int from = text.indexOf(start);
        if (from < 0) return "";
        int inner = from + start.length();
        int to = text.indexOf(end, inner);
        if (to < 0) return "";
        return withMarkers ? text.substring(from, to + end.length()) : text.substring(inner, to);
    }

    public static String between(String text, String start, String end, boolean withMarkers) { return substringBetween(text, start, end, withMarkers); }
    public static String extractValue(String text, String start, String end, boolean withMarkers) { return substringBetween(text, start, end, withMarkers); }
    public static String extractSegment(String text, String start, String end, boolean withMarkers) { return substringBetween(text, start, end, withMarkers); }

    /** The first count characters (all of text when shorter). */
    public static String truncate(String text, int count) {
        if (text == null) return "";
        return text.length() <= count ? text : text.substring(0, Math.max(count, 0));
    }

    public static String ellipsize(String text, int count) { return truncate(text, count); }

    /** Every occurrence of target replaced (plain text, no pattern). */
    public static String replace(String text, String target, String replacement) {
        if (text == null) return "";
        return text.replace(target, replacement);
    }

    /** The text with each delimiter turned into a line break, the separator SplitUtil.split(String) splits on. */
    public static String replaceDelimiter(String text, String delimiter) {
        return replace(text, delimiter, "\n");
    }

    /** The parts of text around each separator (plain text, no pattern); trailing empty parts dropped. */
    public static String[] split(String text, String separator) {
        if (text == null) return new String[0];
        return text.split(Pattern.quote(separator));
    }

    // ---- numbers ----

    /** The integer written in text in the given radix, 0 when it is none. */
    public static int parseInt(String text, int radix) {
        try {
            return Integer.parseInt(text.trim(), radix);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int toInt(String text, int radix) { return parseInt(text, radix); }

    /** The decimal integer written in text, defaultValue when it is none. */
    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int parseIntOr(String text, int defaultValue) { return parseIntOrDefault(text, defaultValue); }
}
