package uikit.core.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * Stand-in for the app's UI runtime (no registry serves it): despite its name, a vertical scroll view. It holds
 * one child (the content column) and scrolls it; touch scrolling can be turned off. Subclasses may wrap a
 * horizontal scroller instead.
 */
public class OptionToggle extends BaseViewWrapper {
    public OptionToggle(Context context) { super(context); }

    /** A ScrollView whose touch scrolling can be switched off. */
    public static class Scroller extends ScrollView {
        public boolean scrollEnabled = true;

        public Scroller(Context context) { super(context); }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return scrollEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return scrollEnabled && super.onTouchEvent(event);
        }
    }

    /** The same for a horizontal scroller (used by subclasses that scroll sideways). */
    public static class HorizontalScroller extends HorizontalScrollView {
        public boolean scrollEnabled = true;

        public HorizontalScroller(Context context) { super(context); }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return scrollEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return scrollEnabled && super.onTouchEvent(event);
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new Scroller(context);
    }

    /** Scrolls to the end of the content once it is laid out. */
    public void scrollToBottom() {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view instanceof ScrollView) ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
                else ((HorizontalScrollView) view).fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /** Stretches short content to the height of this view. */
    public void setFillViewport(boolean fill) {
        if (view instanceof ScrollView) ((ScrollView) view).setFillViewport(fill);
        else ((HorizontalScrollView) view).setFillViewport(fill);
    }
    public void setExpandable(boolean fill) { setFillViewport(fill); }

    // ---- scrolling on/off ----

    /** Whether touches scroll the content. */
    public void setVerticalScrollEnabled(boolean enabled) {
        if (view instanceof Scroller) ((Scroller) view).scrollEnabled = enabled;
        else ((HorizontalScroller) view).scrollEnabled = enabled;
    }
    public void setVerticalScroll(boolean enabled) { setVerticalScrollEnabled(enabled); }
    public void setToggleEnabled(boolean enabled) { setVerticalScrollEnabled(enabled); }
    public void setInteractive(boolean enabled) { setVerticalScrollEnabled(enabled); }
    public void setFilled(boolean enabled) { setVerticalScrollEnabled(enabled); }

    /** This view scrolls vertically only; the horizontal forms show or hide the horizontal bar. */
    public void setHorizontalScrollEnabled(boolean enabled) { view.setHorizontalScrollBarEnabled(enabled); }
    public void setHorizontalScroll(boolean enabled) { setHorizontalScrollEnabled(enabled); }
    public void setChecked(boolean enabled) { setHorizontalScrollEnabled(enabled); }
    public void setSelectable(boolean enabled) { setHorizontalScrollEnabled(enabled); }
    public void setOutlined(boolean enabled) { setHorizontalScrollEnabled(enabled); }

    public void setSmoothScrolling(boolean smooth) {
        if (view instanceof ScrollView) ((ScrollView) view).setSmoothScrollingEnabled(smooth);
        else ((HorizontalScrollView) view).setSmoothScrollingEnabled(smooth);
    }

    // ---- scroll bar ----

    public void setScrollBarVisible(boolean visible) {
        view.setVerticalScrollBarEnabled(visible);
        view.setHorizontalScrollBarEnabled(visible);
    }
    public void setScrollBarEnabled(boolean visible) { setScrollBarVisible(visible); }
    public void setScrollBarShown(boolean visible) { setScrollBarVisible(visible); }
    public void setShowScrollBar(boolean visible) { setScrollBarVisible(visible); }
    public void setShowIndicator(boolean visible) { setScrollBarVisible(visible); }
}
