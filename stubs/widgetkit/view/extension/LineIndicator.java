package widgetkit.view.extension;

import android.content.Context;

import uiextras.controls.widgets.TabIndicator;

/** Stand-in for the app's UI runtime (no registry serves it): a tab indicator line (a TabIndicator). */
public class LineIndicator extends TabIndicator {
    public LineIndicator(Context context) { super(context); }

    public void setStyle(int mode) { setMode(mode); }
}
