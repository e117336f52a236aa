package uiextras.controls.widgets;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): a one-colour tab indicator line. */
public class TabIndicatorView extends TabIndicator {
    public TabIndicatorView(Context context) { super(context); }

    public void setColor(int color) {
        setColors(new int[]{color});
    }

    public void setIndicatorColor(int color) { setColor(color); }
}
