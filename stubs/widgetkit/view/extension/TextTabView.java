package widgetkit.view.extension;

import android.content.Context;

import uiextras.controls.widgets.TabView;

/** Stand-in for the app's UI runtime (no registry serves it): a text tab of a tab strip (a TabView). */
public class TextTabView extends TabView {
    public TextTabView(Context context) { super(context); }
}
