package uikit.widgets.core;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the OptionToggle scroll view turned sideways, a
 * horizontal scroller holding one row (its callers give it a fixed height and a row of items).
 */
public class ScrollContainer extends uikit.core.widget.OptionToggle {
    public ScrollContainer(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        return new HorizontalScroller(context);
    }

    /** Stretches a short row to the width of this view. */
    public void setAutoLoad(boolean fill) { setFillViewport(fill); }

    /** Shows the scroll bar. */
    public void setRecyclable(boolean visible) { setScrollBarVisible(visible); }
}
