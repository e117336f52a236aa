package framework.ui.widget;

import uikit.core.widget.BasePageViewWrapper;

/** Stand-in for the app's UI runtime (no registry serves it): the page-selected callback of a pager. */
public class PagerView {
    public interface OnPageSelectedListener extends BasePageViewWrapper.PageChangeListener {
    }
}
