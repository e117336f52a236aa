package ui.tab.layout;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): a text title tab of a CardPager. */
public class TabTitleView extends TabTitle {
    public TabTitleView(Context context) { super(context); }

    public void setNormalTextColor(int color) { setNormalColor(color); }

    public void setSelectedTextColor(int color) { setSelectedColor(color); }
}
