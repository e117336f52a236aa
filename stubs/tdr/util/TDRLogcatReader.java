package tdr.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Stand-in for the app maker's debug helpers (tdr.util, not on the class path): attaches the app to the
 * maker's IDE (its package name given) for log viewing. The IDE's log channel is not part of this build, so it
 * only notes in the log whether that IDE is installed.
 */
public class TDRLogcatReader {
    public static void onContext(Context context, String idePackage) {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(idePackage, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        } catch (RuntimeException e) {
            installed = false;
        }
        Log.i("TDRLogcatReader", idePackage + (installed ? " is installed; its log channel is not available in this build"
                : " is not installed; no log forwarding"));
    }
}
