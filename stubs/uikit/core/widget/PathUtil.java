package uikit.core.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import java.io.File;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the app's own folders and package facts.
 * getBasePath (and its other names getRootPath, getAppPath, getDataPath, getStoragePath) is the app's own
 * storage base folder: its external files folder, or its internal files folder when there is no external
 * storage; the folder is created when missing. Paths have no trailing separator.
 */
public class PathUtil {
    public static String getBasePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.isDirectory()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getRootPath(Context context) { return getBasePath(context); }
    public static String getAppPath(Context context) { return getBasePath(context); }
    public static String getDataPath(Context context) { return getBasePath(context); }
    public static String getStoragePath(Context context) { return getBasePath(context); }

    /** The app's private (internal) files folder. */
    public static String getContextDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** The app's cache folder. */
    public static String getTempDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app's folder name under the shared storage folders: its package name. */
    public static String getAppFolder(Context context) { return getPackageName(context); }

    /** The app's version name from its manifest, "" when it has none. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
