package appframe.ui.widget;

import android.app.Activity;

import uikit.core.widget.UiHelper;

/** Stand-in for the app's UI runtime (no registry serves it): the status bar colour of a page (see UiHelper). */
public class StatusBarUtil {
    public static void setStatusBarColor(Activity activity, int color) { UiHelper.setStatusBarColor(activity, color); }
}
