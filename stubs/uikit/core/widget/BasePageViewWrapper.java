package uikit.core.widget;

import android.content.Context;
import android.view.View;

import rn_1.PageView;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a page pager around a PageView. Pages
 * are added in order (addPage) or shown directly (showPage adds a page it was not given first);
 * swiping or setCurrentPage selects one, and the page-selected listener is told each selected page
 * that differs from the last one reported.
 */
public class BasePageViewWrapper extends BaseViewWrapper {
    private PageChangeListener pageListener;

    public BasePageViewWrapper(Context context) {
        super(context);
        getView().addOnPageSelectedListener(new PageView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) pageListener.dispatch(position);
            }
        });
    }

    @Override
    public View onCreateView(Context context) {
        return new PageView(context);
    }

    @Override
    public PageView getView() {
        return (PageView) view;
    }

    public void addPage(View page) {
        getView().addPage(page);
    }

    /** Shows this page, adding it first if the pager does not hold it yet. */
    public void showPage(View page) {
        int index = getView().indexOfPage(page);
        if (index < 0) {
            addPage(page);
            index = getView().indexOfPage(page);
        }
        setCurrentPage(index, false);
    }

    public void setCurrentPage(int index, boolean smooth) {
        getView().setCurrentPage(index, smooth);
    }

    public void selectPage(int index, boolean smooth) { setCurrentPage(index, smooth); }

    public int getCurrentPage() {
        return getView().getCurrentPage();
    }

    public int getPageCount() {
        return getView().getPageCount();
    }

    public void setSwipeEnabled(boolean enabled) {
        getView().setSwipeEnabled(enabled);
    }

    /** Removes every page. */
    public void destroy() {
        getView().removeAllPages();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageListener = listener;
    }

    public void setOnPageSelectedHandler(OnPageSelectedHandler listener) { setOnPageChangeListener(listener); }

    public void setTabSelectListener(TabSelectListener listener) { setOnPageChangeListener(listener); }

    public void setOnPageSelectedListener(framework.ui.widget.PagerView.OnPageSelectedListener listener) { setOnPageChangeListener(listener); }

    /** Told the index of the page selected. */
    public interface PageChangeListener {
        void dispatch(int position);
    }
    public interface OnPageSelectedHandler extends PageChangeListener {
    }
    public interface TabSelectListener extends PageChangeListener {
    }
}
