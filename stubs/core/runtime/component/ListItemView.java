package core.runtime.component;

import android.content.Context;

import uikit.core.widget.BasePage2;

/** Stand-in for the app's UI runtime (no registry serves it): an item view of a list, a component. */
public class ListItemView extends BasePage2 {
    public ListItemView(Context context) { super(context); }
}
