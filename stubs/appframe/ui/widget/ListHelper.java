package appframe.ui.widget;

import uikit.core.widget.ItemListBase;

/** Stand-in for the app's UI runtime (no registry serves it): an item click callback of a list. */
public class ListHelper {
    public interface OnItemClickListener extends ItemListBase.ItemClickListener {
    }
}
