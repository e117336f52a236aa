package tabstrip.view.indicator;

import android.content.Context;

import uiextras.controls.widgets.TabIndicator;

/** Stand-in for the app's UI runtime (no registry serves it): the indicator of a SlidingTabBar (a TabIndicator). */
public class Indicator extends TabIndicator {
    public Indicator(Context context) { super(context); }
}
