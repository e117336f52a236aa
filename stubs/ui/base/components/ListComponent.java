package ui.base.components;

import uikit.core.widget.BaseViewWrapper;

/** Stand-in for the app's UI runtime (no registry serves it): the selection callback of a WheelView. */
public class ListComponent {
    /** Told the selected item view and its position. */
    public interface SelectListener {
        void dispatch(BaseViewWrapper view, int position);
    }
}
