package dialogkit.common.popup;

import uikit.core.widget.UiHelper;

/** Stand-in for the app's UI runtime (no registry serves it): toasts on the page in front. */
public class ToastUtil {
    /** A toast for about duration milliseconds (Android's long toast from 3 s up, else the short one). */
    public static void show(String text, int duration) {
        UiHelper.showToast(null, text, duration >= 3000);
    }

    /** 提示短信息. */
    public static void showShort(String text, int duration) { show(text, duration); }
}
