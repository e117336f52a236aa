package framework.ui.widget;

import android.content.Context;

import uikit.core.widget.BasePage2;

/** Stand-in for the app's UI runtime (no registry serves it): an item view of a RefreshListView, a component. */
public class ListItem extends BasePage2 {
    public ListItem(Context context) { super(context); }
}
