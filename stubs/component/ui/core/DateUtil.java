package component.ui.core;

import uikit.view.widget.DateFormatUtil;

/** Stand-in for the app's UI runtime (no registry serves it): the current time as text (see DateFormatUtil). */
public class DateUtil {
    public static String formatNow(String pattern) { return DateFormatUtil.formatNow(pattern); }
}
