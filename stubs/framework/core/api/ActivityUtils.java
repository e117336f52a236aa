package framework.core.api;

import android.app.Activity;
import android.content.Context;

import uikit.core.widget.UiHelper;

/** Stand-in for the app's UI runtime (no registry serves it): opening screens and window settings (see UiHelper). */
public class ActivityUtils {
    public static void newActivity(Context context, Class<?> page) { UiHelper.newActivity(context, page); }
    public static void setFullScreen(Activity activity, boolean fullScreen) { UiHelper.setFullScreen(activity, fullScreen); }
    public static void setStatusBarLight(Activity activity, boolean light) { UiHelper.setLightStatusBar(activity, light); }
    public static void setStatusBarColor(Activity activity, int color) { UiHelper.setStatusBarColor(activity, color); }
    public static void setNavBarColor(Activity activity, int color) { UiHelper.setNavigationBarColor(activity, color); }
}
