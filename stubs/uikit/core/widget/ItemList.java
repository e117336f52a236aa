package uikit.core.widget;

/** Stand-in for the app's UI runtime (no registry serves it): an item click callback of a list. */
public class ItemList {
    public interface ItemClickCallback extends ItemListBase.ItemClickListener {
    }
}
