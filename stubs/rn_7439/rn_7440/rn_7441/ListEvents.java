package rn_7439.rn_7440.rn_7441;

import uikit.core.widget.ItemListBase;

/** Stand-in for the app's UI runtime (no registry serves it): an item click callback of a list. */
public class ListEvents {
    public interface ItemClickListener extends ItemListBase.ItemClickListener {
    }
}
