package framework.ui.widget;

import android.app.Activity;

import uikit.core.widget.UiHelper;

/** Stand-in for the app's UI runtime (no registry serves it): window settings of a page (see UiHelper). */
public class WindowUtils {
    public static void setOrientation(Activity activity, int orientation) { UiHelper.setScreenOrientation(activity, orientation); }
    public static void setStatusBarVisible(Activity activity, boolean visible) { UiHelper.setStatusBarVisible(activity, visible); }
    public static void setNavigationBarVisible(Activity activity, boolean visible) { UiHelper.setNavigationVisible(activity, visible); }
    public static void setStatusBarColor(Activity activity, int color) { UiHelper.setStatusBarColor(activity, color); }
    public static void setNavigationBarColor(Activity activity, int color) { UiHelper.setNavigationBarColor(activity, color); }
}
