package uiextras.controls.widgets;

import android.content.Context;

import widgetkit.view.extension.TabStrip;

/** Stand-in for the app's UI runtime (no registry serves it): a tab strip bound to a pager (a TabStrip). */
public class TabBar extends TabStrip {
    public TabBar(Context context) { super(context); }

    public interface IndicatorFactory extends TabStrip.IndicatorFactory {
    }
    public interface TabViewFactory extends TabStrip.TabViewFactory {
    }
}
