package framework.util.text;

/** Stand-in for the app's UI runtime (no registry serves it): string comparison (see StringUtil). */
public class StringUtils {
    public static boolean notEquals(String a, String b) { return StringUtil.notEquals(a, b); }
}
