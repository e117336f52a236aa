package core.runtime.component;

import uikit.core.widget.ItemListBase;

/** Stand-in for the app's UI runtime (no registry serves it): an item click callback of a list. */
public class ItemListView {
    public interface ItemClickListener extends ItemListBase.ItemClickListener {
    }
}
