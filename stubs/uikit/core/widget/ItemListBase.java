package uikit.core.widget;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the item click callbacks of a list
 * (LoadingIndicator). ItemClickListener is the one every other item click callback extends, so a
 * list keeps a single listener whatever name a file gives it.
 */
public class ItemListBase {
    /** Told the tapped item view and its position. */
    public interface ItemClickListener {
        void dispatch(BaseViewWrapper view, int position);
    }
    public interface OnItemClickListener extends ItemClickListener {
    }
}
