package framework.ui.component;

import uikit.core.widget.ItemListBase;

/** Stand-in for the app's UI runtime (no registry serves it): an item click callback of a list. */
public class ListItemHost {
    public interface ItemClickListener extends ItemListBase.ItemClickListener {
    }
}
