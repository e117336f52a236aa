package uikit.view.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the app's UI runtime (no registry serves it): the current time in a SimpleDateFormat pattern. */
public class DateFormatUtil {
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
