package lib.ui.widget;

import android.content.Context;
import android.view.View;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.OptionToggle;

/**
 * Stand-in for the app's UI runtime (no registry serves it): despite its name, a horizontal scroller holding one
 * row. Its progress is the scroll position as a fraction of the scroll range (0 = start, 1 = end); while it is
 * not running, touches no longer scroll it and only setProgress moves it.
 */
public class CountdownBar extends BaseViewWrapper {
    public CountdownBar(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        return new OptionToggle.HorizontalScroller(context);
    }

    public OptionToggle.HorizontalScroller getScrollView() {
        return (OptionToggle.HorizontalScroller) view;
    }

    private int range() {
        OptionToggle.HorizontalScroller s = getScrollView();
        if (s.getChildCount() == 0) return 0;
        return Math.max(0, s.getChildAt(0).getWidth() - (s.getWidth() - s.getPaddingLeft() - s.getPaddingRight()));
    }

    public double getProgress() {
        int range = range();
        return range == 0 ? 0 : (double) getScrollView().getScrollX() / range;
    }

    public void setProgress(double progress) {
        double p = Math.max(0, Math.min(1, progress));
        getScrollView().scrollTo((int) Math.round(p * range()), 0);
    }

    public void setRunning(boolean running) { getScrollView().scrollEnabled = running; }

    /** Shows the scroll position bar. */
    public void setShowProgress(boolean show) { getScrollView().setHorizontalScrollBarEnabled(show); }

    /** Shows the faded edges that mark more content beyond the sides. */
    public void setShowTick(boolean show) { getScrollView().setHorizontalFadingEdgeEnabled(show); }
}
