package dialogkit.common.popup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import uikit.core.widget.UiHelper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the app's basic (storage) permissions. The answer
 * to a request reaches the page's onPermissionsResult when Android gives it.
 */
public class PermissionHelper {
    /** 请求基本权限 (request code 0). */
    public static void requestPermissions(Activity activity) {
        UiHelper.requestPermission(activity, 0);
    }

    /** Whether the basic permissions are granted (the request code is not needed to check). */
    public static boolean checkPermission(int requestCode) {
        Context context = UiHelper.getAppContext();
        if (context == null) return false;
        for (String permission : UiHelper.BASIC_PERMISSIONS) {
            if (UiHelper.grantState(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
