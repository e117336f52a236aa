package uikit.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import uikit.core.widget.BaseViewWrapper;

/** Stand-in for the app's UI runtime (no registry serves it): a horizontal scroll view holding one row. */
public class HorizontalScrollBox extends BaseViewWrapper {
    public HorizontalScrollBox(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        return new HorizontalScrollView(context);
    }

    public HorizontalScrollView getScrollView() {
        return (HorizontalScrollView) view;
    }

    /** Stretches a short row to the width of this view. */
    public void setFillViewport(boolean fill) { getScrollView().setFillViewport(fill); }

    public void setScrollBarVisible(boolean visible) { getScrollView().setHorizontalScrollBarEnabled(visible); }
}
