package framework.core.api;

import android.content.Context;
import uikit.core.widget.AssetReader;

/** Stand-in for the app's UI runtime (no registry serves it): asset and file text (see AssetReader). */
public class FileUtils {
    public static String readAsset(Context context, String path, String charset) { return AssetReader.readAsset(context, path, charset); }
    public static boolean writeFile(String path, String text) { return AssetReader.write(path, text); }
}
