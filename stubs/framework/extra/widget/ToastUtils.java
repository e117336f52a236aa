package framework.extra.widget;

import android.content.Context;
import android.widget.Toast;

import uikit.core.widget.UiHelper;

/** Stand-in for the app's UI runtime (no registry serves it): toasts, the last of which dismiss() takes away. */
public class ToastUtils {
    private static Toast last;

    public static void show(final String text) {
        final Context context = UiHelper.getAppContext();
        if (context == null) return;
        UiHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (last != null) last.cancel();
                last = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                last.show();
            }
        });
    }

    public static void showWarning(String text) { show(text); }
    public static void showError(String text) { show(text); }

    /** Takes away the toast shown last. */
    public static void dismiss() {
        UiHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (last != null) last.cancel();
                last = null;
            }
        });
    }
}
