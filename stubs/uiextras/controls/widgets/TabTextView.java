package uiextras.controls.widgets;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): a text tab of a tab strip (a TabView). */
public class TabTextView extends TabView {
    public TabTextView(Context context) { super(context); }

    public void setTextScale(double scale) { setSelectedScale(scale); }

    public void setUnselectedColor(int color) { setNormalColor(color); }
}
