package uikit.core.widget;

import android.os.Environment;

/** Stand-in for the app's UI runtime (no registry serves it): the root folder of the shared (external) storage. */
public class EnvironmentUtil {
    public static String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getExternalPath() { return getExternalRoot(); }
    public static String getExternalDir() { return getExternalRoot(); }
    public static String getStorageDir() { return getExternalRoot(); }
    public static String getStorageRoot() { return getExternalRoot(); }
}
