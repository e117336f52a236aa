package framework.ui.widget;

import android.content.Context;

import java.util.ArrayList;

import ui.tab.layout.TabTitle;
import uikit.core.widget.BasePageViewWrapper;
import widgetkit.view.extension.TabStrip;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a tab strip of page titles bound to a
 * pager (a TabStrip); without titles it is a sideways scroller of the components added to it.
 */
public class CardPager extends TabStrip {
    public CardPager(Context context) { super(context); }

    public void setTitleFactory(TitleFactory factory) { setTabViewFactory(factory); }

    public void setTabs(BasePageViewWrapper pager) { setPager(pager); }

    public void setPageNames(ArrayList<String> names) { setTitles(names); }

    public void setScrollBarEnabled(boolean enabled) {
        getView().setHorizontalScrollBarEnabled(enabled);
    }

    /** Content narrower than the strip is stretched to its width. */
    public void setFillViewport(boolean fill) {
        getView().setFillViewport(fill);
    }

    public interface IndicatorFactory extends TabStrip.IndicatorFactory {
    }
    public interface TitleFactory extends TabStrip.TabViewFactory {
        TabTitle dispatch(int position, String title);
    }
}
