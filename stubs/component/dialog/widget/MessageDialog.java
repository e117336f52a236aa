package component.dialog.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a message dialog (title and text), and a notice
 * that closes itself after a while.
 */
public class MessageDialog extends DialogBuilder {

    /** Builds the dialog now; show() shows it. */
    public void create() {
        build();
    }

    /** A notice with a title and text, closed after duration milliseconds. */
    public static void showNotice(String title, String message, int duration) {
        final MessageDialog notice = new MessageDialog();
        notice.setTitle(title);
        notice.setMessage(message);
        notice.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notice.dismiss();
            }
        }, Math.max(0, duration));
    }
}
