package framework.core.api;

import android.content.Context;
import uikit.core.widget.PathUtil;

/** Stand-in for the app's UI runtime (no registry serves it): the app's storage base folder (see PathUtil). */
public class StoragePaths {
    public static String getDataDir(Context context) { return PathUtil.getBasePath(context); }
}
