package uikit.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a text label (文字), wrapping a TextView.
 * Sizes of text are sp, spacings dp. InputField and CheckBoxItem build on it with their own TextView kinds.
 */
public class TextLabel extends BaseViewWrapper {
    /** Typeface style: Typeface.BOLD and Typeface.ITALIC bits. */
    private int textStyle;
    private ActionCallback actionCallback;

    public TextLabel(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView getView() {
        return (TextView) view;
    }

    /** A label's enabled state is its text's look; whether it takes taps is set by setClickable. */
    @Override
    public void setEnabled(boolean enabled) {
        getView().setEnabled(enabled);
    }

    // ---- text ----

    public void setText(String text) {
        getView().setText(text);
    }

    public void setContent(String text) { setText(text); }

    public String getText() {
        return getView().getText().toString();
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        getView().setTextSize(size);
    }

    public void setTextColor(int color) {
        getView().setTextColor(color);
    }

    /** Where the text sits inside the label (Gravity flags). */
    public void setGravity(int gravity) {
        getView().setGravity(gravity);
    }

    public void setContentGravity(int gravity) { setGravity(gravity); }

    /** Text alignment of the text view (View.TEXT_ALIGNMENT_*). */
    @Override
    public void setTextAlignment(int textAlignment) {
        super.setTextAlignment(textAlignment);
        if (view != null) view.setTextAlignment(textAlignment);
    }

    // ---- typeface ----

    /** Typeface style: 0 normal, 1 bold, 2 italic, 3 bold italic. */
    public void setStyle(int style) {
        textStyle = style;
        getView().setTypeface(Typeface.DEFAULT, style);
    }

    public void setBold(boolean bold) {
        setStyle(bold ? textStyle | Typeface.BOLD : textStyle & ~Typeface.BOLD);
    }

    public void setItalic(boolean italic) {
        setStyle(italic ? textStyle | Typeface.ITALIC : textStyle & ~Typeface.ITALIC);
    }

    /** Letter spacing in em. */
    public void setLetterSpacing(double spacing) {
        getView().setLetterSpacing((float) spacing);
    }

    /** Extra space between lines, dp. */
    public void setLineSpacing(int spacing) {
        getView().setLineSpacing(dp(spacing), 1f);
    }

    public void setSpacing(int spacing) { setLineSpacing(spacing); }

    /** Colour of a soft shadow under the text. */
    public void setTextShadowColor(int color) {
        TextView text = getView();
        float radius = text.getShadowRadius() > 0 ? text.getShadowRadius() : dp(2);
        text.setShadowLayer(radius, text.getShadowDx(), text.getShadowDy() != 0 ? text.getShadowDy() : dp(1), color);
    }

    // ---- lines ----

    public void setSingleLine(boolean singleLine) {
        getView().setSingleLine(singleLine);
    }

    public void setMultiline(boolean multiline) { setSingleLine(!multiline); }

    /** Whether long lines break at the label's width (自动折行) instead of running past it. */
    public void setWrap(boolean wrap) {
        getView().setHorizontallyScrolling(!wrap);
    }

    public void setWordWrap(boolean wrap) { setWrap(wrap); }

    public void setMaxLines(int lines) {
        getView().setMaxLines(lines);
    }

    public void setMinLines(int lines) {
        getView().setMinLines(lines);
    }

    public void setLines(int lines) {
        getView().setLines(lines);
    }

    /** Cut text that does not fit with "…" at its end. */
    public void setEllipsizeEnd(boolean ellipsize) {
        getView().setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    // ---- look ----

    /** Scales the whole label about its centre. */
    public void setScale(double scale) {
        setScaleX((float) scale);
        setScaleY((float) scale);
    }

    /** Called when an animation started on this label has ended. */
    public void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    @Override
    public void startAnimation(Animation animation) {
        if (animation != null && actionCallback != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    if (actionCallback != null) actionCallback.dispatch();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        super.startAnimation(animation);
    }

    public interface TextChangeCallback {
        void dispatch();
    }
}
