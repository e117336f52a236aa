package component.dialog.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import uikit.core.widget.UiHelper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a dialog on android.app.AlertDialog with a title,
 * a message or a content view, and up to three buttons. The confirm listener answers the positive button, the
 * neutral listener the neutral one, the cancel listener the negative (cancel) one. A listener returns true to keep the dialog open; otherwise the dialog closes after it. Listeners
 * may be set after show(): they are read when the button is tapped.
 */
public class DialogBuilder {
    public interface CancelListener {
        boolean dispatch();
    }
    public interface ConfirmListener {
        boolean dispatch();
    }
    public interface NeutralListener {
        boolean dispatch();
    }

    protected AlertDialog dialog;
    private int theme;
    private String title;
    private String message;
    private View contentView;
    private String positiveText, neutralText, negativeText;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    private NeutralListener neutralListener;
    private int buttonCount;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private Integer windowGravity;
    private Integer backgroundColor;

    /**
     * 设置对话框的样式: an AlertDialog theme (AlertDialog.THEME_* 1-5, or a theme resource); 0 the default. Style 4
     * is the light device-default dialog: the files fill it with views made in the page's light theme.
     */
    public void setType(int type) {
        theme = type == AlertDialog.THEME_DEVICE_DEFAULT_DARK ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT : type;
    }

    public void setStyle(int type) { setType(type); }

    public void setTitle(String title) {
        this.title = title;
        if (dialog != null) dialog.setTitle(title);
    }

    public void setMessage(String message) {
        this.message = message;
        if (dialog != null) dialog.setMessage(message);
    }

    public void setContent(String message) { setMessage(message); }

    /** 设置显示的内容视图. */
    public void setContentView(View view) {
        contentView = view;
    }

    public void setCustomView(View view) { setContentView(view); }
    public void setView(View view) { setContentView(view); }

    // ---- buttons: a button shows when it has a text ----

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setPositiveButton(String text) { setPositiveText(text); }
    public void setConfirmText(String text) { setPositiveText(text); }

    public void setNeutralText(String text) {
        neutralText = text;
    }

    public void setNeutralButton(String text) { setNeutralText(text); }

    public void setNegativeText(String text) {
        negativeText = text;
    }

    public void setNegativeButton(String text) { setNegativeText(text); }
    public void setCancelText(String text) { setNegativeText(text); }

    /** Shows at most this many of the buttons (positive, neutral, negative in that order); 0 = all. */
    public void setButtonCount(int count) {
        buttonCount = count;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmListener(ConfirmListener listener) { setConfirmListener(listener); }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public void setOnCancelListener(CancelListener listener) { setCancelListener(listener); }

    public void setNeutralListener(NeutralListener listener) {
        neutralListener = listener;
    }

    // ---- window ----

    /** Whether back closes the dialog. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    /** Whether a touch outside closes the dialog. */
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOutsideCancel(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    /** 设置窗口显示位置 (android.view.Gravity). */
    public void setWindowGravity(int gravity) {
        windowGravity = gravity;
        if (dialog != null) dialog.getWindow().setGravity(gravity);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (dialog != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setBackgroundColor(String color) { setBackgroundColor(Color.parseColor(color)); }

    // ---- show / dismiss ----

    /** Builds the dialog (show() does it when needed). */
    protected void build() {
        Context context = null;
        if (contentView != null) context = UiHelper.activityOf(contentView.getContext());
        if (context == null) context = UiHelper.getCurrentActivity();
        if (context == null) return;
        AlertDialog.Builder builder = theme != 0 ? new AlertDialog.Builder(context, theme) : new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);
        if (message != null && !message.isEmpty()) builder.setMessage(message);
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(contentView);
            builder.setView(contentView);
        }
        int shown = 0;
        if (positiveText != null && (buttonCount <= 0 || shown < buttonCount)) {
            builder.setPositiveButton(positiveText, null);
            shown++;
        }
        if (neutralText != null && (buttonCount <= 0 || shown < buttonCount)) {
            builder.setNeutralButton(neutralText, null);
            shown++;
        }
        if (negativeText != null && (buttonCount <= 0 || shown < buttonCount)) {
            builder.setNegativeButton(negativeText, null);
        }
        builder.setCancelable(cancelable);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        if (windowGravity != null) dialog.getWindow().setGravity(windowGravity);
        if (backgroundColor != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
    }

    /** 显示对话框. */
    public void show() {
        if (dialog == null) build();
        if (dialog == null) return;
        Activity owner = UiHelper.activityOf(dialog.getContext());
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) return;
        dialog.show();
        wire(DialogInterface.BUTTON_POSITIVE);
        wire(DialogInterface.BUTTON_NEUTRAL);
        wire(DialogInterface.BUTTON_NEGATIVE);
    }

    private void wire(final int which) {
        Button button = dialog.getButton(which);
        if (button == null) return;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!answer(which)) dismiss();
            }
        });
    }

    /** Runs the listener of the button; true keeps the dialog open. */
    private boolean answer(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) return confirmListener != null && confirmListener.dispatch();
        if (which == DialogInterface.BUTTON_NEUTRAL) return neutralListener != null && neutralListener.dispatch();
        return cancelListener != null && cancelListener.dispatch();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
