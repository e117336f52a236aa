package ui.tab.layout;

import android.content.Context;

import uiextras.controls.widgets.TabView;

/** Stand-in for the app's UI runtime (no registry serves it): a title tab of a CardPager (a TabView). */
public class TabTitle extends TabView {
    public TabTitle(Context context) { super(context); }
}
