package uiextras.controls.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import uikit.core.widget.BaseViewWrapper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the line a tab strip draws under its
 * selected tab: a rounded bar in one colour, or a left-to-right gradient of several. Mode 0 spans
 * the whole tab, mode 1 only its title text.
 */
public class TabIndicator extends BaseViewWrapper {
    public static final int MODE_MATCH_TAB = 0;
    public static final int MODE_WRAP_TITLE = 1;

    private final GradientDrawable bar = new GradientDrawable();
    private int[] colors = {0xFF3E66D9};
    private float radius;
    private float lineHeight = 3;
    private int mode = MODE_MATCH_TAB;

    public TabIndicator(Context context) {
        super(context);
        setBackground(bar);
        applyLook();
    }

    public void setColors(int[] colors) {
        if (colors == null || colors.length == 0) return;
        this.colors = colors.clone();
        applyLook();
    }

    /** Corner radius of the bar (dp). */
    public void setRadius(double radius) {
        this.radius = (float) radius;
        applyLook();
    }

    /** Thickness of the bar (dp). */
    public void setStrokeWidth(double width) {
        lineHeight = (float) width;
        requestLayout();
    }

    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public int getMode() {
        return mode;
    }

    /** Thickness in pixels. */
    public int getLineHeight() {
        return Math.max(1, dp(lineHeight));
    }

    private void applyLook() {
        if (colors.length == 1) {
            bar.setColors(null);
            bar.setColor(colors[0]);
        } else {
            bar.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            bar.setColors(colors);
        }
        bar.setCornerRadius(dp(radius));
        invalidate();
    }
}
