package framework.extra.widget;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for OptionToggle, a vertical scroll view. */
public class ScrollView extends uikit.core.widget.OptionToggle {
    public ScrollView(Context context) { super(context); }

    public void setVerticalScrollBar(boolean visible) { view.setVerticalScrollBarEnabled(visible); }
    public void setHorizontalScrollBar(boolean visible) { view.setHorizontalScrollBarEnabled(visible); }

    /** The glow when scrolling past either end. */
    public void setOverScroll(boolean enabled) { view.setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER); }
}
