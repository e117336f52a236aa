package dialogkit.common.popup;

import component.dialog.widget.MessageDialog;

/** Stand-in for the app's UI runtime (no registry serves it): a notice dialog that closes itself. */
public class NoticeUtil {
    /** Shows title and text for duration milliseconds. */
    public static void showMessage(String title, String message, int duration) {
        MessageDialog.showNotice(title, message, duration);
    }
}
