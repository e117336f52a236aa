package uikit.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a layout that places each child's left and top
 * edges at fractions of its size: x = percentX * width, y = percentY * height. Children without a fraction
 * stay at the top left.
 */
public class PercentLayout extends BaseViewWrapper {
    public PercentLayout(Context context) { super(context); }

    /** Child view -> {percentX, percentY}. */
    protected final Map<View, double[]> percents = new HashMap<View, double[]>();

    /** The FrameLayout that moves children to their fractions after the normal layout. */
    public class PercentBox extends FrameLayout {
        public PercentBox(Context context) { super(context); }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int innerW = right - left - getPaddingLeft() - getPaddingRight();
            int innerH = bottom - top - getPaddingTop() - getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                double[] p = percents.get(child);
                if (p == null) continue;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x = getPaddingLeft() + (int) Math.round(p[0] * innerW);
                int y = getPaddingTop() + (int) Math.round(p[1] * innerH);
                child.layout(x, y, x + w, y + h);
            }
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new PercentBox(context);
    }

    private double[] percentOf(View child) {
        double[] p = percents.get(child);
        if (p == null) {
            p = new double[2];
            percents.put(child, p);
        }
        return p;
    }

    public void setPercentX(View child, double percent) {
        percentOf(child)[0] = percent;
        view.requestLayout();
    }

    public void setPercentY(View child, double percent) {
        percentOf(child)[1] = percent;
        view.requestLayout();
    }
}
