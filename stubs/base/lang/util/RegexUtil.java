package base.lang.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the app's UI runtime (no registry serves it): regular-expression matching. */
public class RegexUtil {
    /** Every match of regex in text, in order; empty when none. */
    public static String[] findAll(String text, String regex) {
        List<String> found = new ArrayList<>();
        if (text != null) {
            Matcher m = Pattern.compile(regex).matcher(text);
            while (m.find()) found.add(m.group());
        }
        return found.toArray(new String[0]);
    }

    public static String[] match(String text, String regex) { return findAll(text, regex); }

    /** The first match of regex in text followed by its groups (index 0 the whole match); empty when none. */
    public static String[] matchGroups(String text, String regex) {
        if (text == null) return new String[0];
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) return new String[0];
        String[] groups = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) groups[i] = m.group(i);
        return groups;
    }
}
