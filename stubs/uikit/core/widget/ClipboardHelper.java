package uikit.core.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the clipboard, plus the screen metrics and the
 * process exit that the files also reach through this class.
 */
public class ClipboardHelper {
    /** Puts the text on the clipboard. */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Empties the clipboard. */
    public static void clear() {
        Context context = UiHelper.getAppContext();
        if (context == null) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        if (Build.VERSION.SDK_INT >= 28) {
            clipboard.clearPrimaryClip();
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Screen width in dp. */
    public static int getScreenWidth(Context context) {
        return UiHelper.getScreenWidth(context);
    }

    /** Screen height in dp. */
    public static int getScreenHeight(Context context) {
        return UiHelper.getScreenHeight(context);
    }

    /** Ends the app's process. */
    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
