package uiextras.controls.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import uikit.core.widget.UiHelper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a loading dialog (spinner or progress bar and a
 * message) on the page in front, and short tip toasts. One loading dialog is up at a time: show(String) opens
 * one, an instance's show() opens that one, and dismiss() closes the one up. Safe to call from any thread.
 * setState: 0 working; any other state (1 done, 3 failed) stops the spinner and leaves the message.
 */
public class ProgressDialog {
    private static ProgressDialog current;

    private AlertDialog dialog;
    private ProgressBar spinner;
    private ProgressBar bar;
    private TextView text;
    private String message = "";
    private double progress = -1;
    private int state;

    public void setMessage(final String message) {
        this.message = message == null ? "" : message;
        UiHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (text != null) text.setText(ProgressDialog.this.message);
            }
        });
    }

    /** Progress as a fraction, 0 to 1; shows a progress bar in place of the spinner. */
    public void setProgress(double fraction) {
        progress = Math.max(0, Math.min(1, fraction));
        UiHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void setState(int state) {
        this.state = state;
        UiHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /** Opens this dialog. */
    public void show() {
        UiHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                open();
            }
        });
    }

    private void open() {
        Activity page = UiHelper.getCurrentActivity();
        if (page == null) return;
        if (current != null && current != this) current.close();
        if (dialog == null) {
            LinearLayout box = new LinearLayout(page);
            box.setOrientation(LinearLayout.HORIZONTAL);
            box.setGravity(Gravity.CENTER_VERTICAL);
            int pad = UiHelper.dp(page, 20);
            box.setPadding(pad, pad, pad, pad);
            spinner = new ProgressBar(page);
            spinner.setIndeterminate(true);
            box.addView(spinner, new LinearLayout.LayoutParams(UiHelper.dp(page, 36), UiHelper.dp(page, 36)));
            bar = new ProgressBar(page, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            box.addView(bar, new LinearLayout.LayoutParams(UiHelper.dp(page, 80), LinearLayout.LayoutParams.WRAP_CONTENT));
            text = new TextView(page);
            text.setPadding(pad, 0, 0, 0);
            box.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog = new AlertDialog.Builder(page).setView(box).create();
        }
        text.setText(message);
        refresh();
        current = this;
        if (!dialog.isShowing()) dialog.show();
    }

    private void refresh() {
        if (dialog == null) return;
        boolean working = state == 0;
        spinner.setVisibility(working && progress < 0 ? View.VISIBLE : View.GONE);
        bar.setVisibility(working && progress >= 0 ? View.VISIBLE : View.GONE);
        if (progress >= 0) bar.setProgress((int) Math.round(progress * 100));
    }

    private void close() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (current == this) current = null;
    }

    // ---- the one loading dialog ----

    /** Opens a loading dialog with the message. */
    public static void show(String message) {
        ProgressDialog loading = new ProgressDialog();
        loading.setMessage(message);
        loading.show();
    }

    public static void showLoading(String message) { show(message); }

    /** Closes the loading dialog that is up. */
    public static void dismiss() {
        UiHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (current != null) current.close();
            }
        });
    }

    public static void hide() { dismiss(); }
    public static void hideLoading() { dismiss(); }
    public static void dismissLoading() { dismiss(); }

    // ---- tips ----

    /** A short toast. */
    public static void showToast(String message) {
        UiHelper.showToast(null, message, false);
    }

    public static void showTip(String message) { showToast(message); }
    public static void showError(String message) { showToast(message); }
    public static void showWarning(String message) { showToast(message); }
}
