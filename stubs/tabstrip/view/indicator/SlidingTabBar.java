package tabstrip.view.indicator;

import android.content.Context;

import uiextras.controls.widgets.TabView;
import uikit.core.widget.BasePageViewWrapper;
import widgetkit.view.extension.TabStrip;

/** Stand-in for the app's UI runtime (no registry serves it): a sliding tab strip bound to a pager (a TabStrip). */
public class SlidingTabBar extends TabStrip {
    public SlidingTabBar(Context context) { super(context); }

    public void setViewPager(BasePageViewWrapper pager) { setPager(pager); }

    public interface IndicatorFactory extends TabStrip.IndicatorFactory {
        Indicator dispatch();
    }
    public interface TabViewFactory extends TabStrip.TabViewFactory {
        TabView dispatch(int position, String title);
    }
}
