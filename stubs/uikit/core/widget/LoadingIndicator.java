package uikit.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import core.runtime.component.ListItemView;
import uikit.view.widget.View2;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a list or grid (an android GridView;
 * one column is a list) whose items are components made by an item factory from their position.
 * setItemCount sets how many items there are and redraws the list; a tap on an item goes to the
 * item click listener with the item view and its position.
 */
public class LoadingIndicator extends BaseViewWrapper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Grid grid;
    private Adapter adapter;
    private ItemFactory itemFactory;
    private ItemListBase.ItemClickListener itemClickListener;
    private int itemCount;
    // The list's own paging (pull to refresh, load more, header and footer): the files turn it
    // off and page through an outer ToggleSwitch instead. Kept as set.
    private boolean pullToRefresh;
    private boolean loadMoreEnabled;
    private boolean autoLoadEnabled;
    private boolean headerEnabled;
    private boolean footerEnabled;
    private int orientation = 1;

    public LoadingIndicator(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        grid = new Grid(context);
        adapter = new Adapter();
        grid.setNumColumns(1);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.dispatch(item instanceof BaseViewWrapper ? (BaseViewWrapper) item : null, position);
                }
            }
        });
        return grid;
    }

    @Override
    public GridView getView() {
        return grid;
    }

    // ---- items ----

    /** Sets the number of items and redraws the list; the factory is asked for each shown position. */
    public void setItemCount(final int count) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Some files set the count from a worker thread; the list changes on the UI thread.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    setItemCount(count);
                }
            });
            return;
        }
        itemCount = Math.max(0, count);
        adapter.notifyDataSetChanged();
    }

    public void setCount(int count) { setItemCount(count); }

    public void setTotalCount(int count) { setItemCount(count); }

    public void setItems(int count) { setItemCount(count); }

    public void setItemFactory(ItemFactory factory) {
        itemFactory = factory;
        adapter.notifyDataSetChanged();
    }

    public void setCreateItemListener(CreateItemListener factory) { setItemFactory(factory); }

    public void setItemCreator(ItemCreator factory) { setItemFactory(factory); }

    public void setItemProvider(ItemProvider factory) { setItemFactory(factory); }

    public void setItemViewFactory(ItemViewFactory factory) { setItemFactory(factory); }

    public void setAdapterCallback(AdapterCallback factory) { setItemFactory(factory); }

    public void setItemClickListener(ItemListBase.ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemClickListener(ItemListBase.ItemClickListener listener) { setItemClickListener(listener); }

    public void setItemClickCallback(ItemList.ItemClickCallback listener) { setItemClickListener(listener); }

    // ---- grid ----

    /** Items per row; 1 makes a plain list. */
    public void setColumnCount(int columns) {
        grid.setNumColumns(Math.max(1, columns));
    }

    public void setColumns(int columns) { setColumnCount(columns); }

    /** Tiles per row of a pager-like strip of tiles. */
    public void setPageSize(int columns) { setColumnCount(columns); }

    /** Gap between items, across and down (dp). */
    public void setSpacing(int spacing) {
        int px = dp(spacing);
        grid.setHorizontalSpacing(px);
        grid.setVerticalSpacing(px);
    }

    /**
     * How spare row width is shared out (0 none, 1 spacing, 2 column width, 3 uniform spacing). No file sets
     * the column width that the other modes keep, so the columns share the row as they do when it stretches.
     */
    public void setMode(int mode) {
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }

    /** The list runs vertically (LinearLayout.VERTICAL, 1), the only direction the files use. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** A thin line between rows. */
    public void setDividerEnabled(boolean enabled) {
        grid.divider = enabled;
        grid.invalidate();
    }

    public void setShowDivider(boolean show) { setDividerEnabled(show); }

    // ---- scrolling ----

    /**
     * Off: the list no longer scrolls by itself (touch drags go to an outer scroller) and, unless its
     * height is fixed, it grows to show every row.
     */
    public void setScrollEnabled(boolean enabled) {
        grid.scrollEnabled = enabled;
        grid.requestLayout();
    }

    public void setScrollable(boolean enabled) { setScrollEnabled(enabled); }

    public void setDragEnabled(boolean enabled) { setScrollEnabled(enabled); }

    public void setNestedScrollEnabled(boolean enabled) {
        grid.setNestedScrollingEnabled(enabled);
        setScrollEnabled(enabled);
    }

    /** The glow and bounce at the ends of the list. */
    public void setOverScrollEnabled(boolean enabled) {
        grid.setOverScrollMode(enabled ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }

    public void setOverScrollable(boolean enabled) { setOverScrollEnabled(enabled); }

    public void setOverScroll(boolean enabled) { setOverScrollEnabled(enabled); }

    public void setEffectEnabled(boolean enabled) { setOverScrollEnabled(enabled); }

    public void setFastScroll(boolean enabled) {
        grid.setFastScrollEnabled(enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (grid != null) grid.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (grid != null) grid.setHorizontalScrollBarEnabled(enabled);
    }

    // ---- the list's own paging (kept off by the files) ----

    public void setPullToRefresh(boolean enabled) {
        pullToRefresh = enabled;
    }

    public void setRefreshable(boolean enabled) { setPullToRefresh(enabled); }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
    }

    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }

    public void setFooterVisible(boolean visible) { setFooterEnabled(visible); }

    public void setShowFooter(boolean visible) { setFooterEnabled(visible); }

    /** An item's own size in a list cell; an item that only wraps its content spans the cell. */
    static ViewGroup.LayoutParams cellParams(View item, ViewGroup list) {
        ViewGroup.LayoutParams lp = paramsFor(item, list);
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return lp;
    }

    /** Makes each item view from the factory. */
    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemFactory == null ? 0 : itemCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BasePage2 recycled = convertView instanceof BasePage2 ? (BasePage2) convertView : null;
            View item = itemFactory.dispatch(position, recycled);
            if (item == null) item = new View(parent.getContext());
            if (item.getParent() instanceof ViewGroup && item.getParent() != parent) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            ViewGroup.LayoutParams size = cellParams(item, parent), given = item.getLayoutParams();
            if (given instanceof AbsListView.LayoutParams) {
                // the params that the list gave (and marked) stay, or it puts the row back unattached
                given.width = size.width;
                given.height = size.height;
            } else item.setLayoutParams(size);
            return item;
        }
    }

    /** The GridView: can stop scrolling by itself, grow to all its rows, and draw row lines. */
    private static class Grid extends GridView {
        boolean scrollEnabled = true;
        boolean divider;
        private final Paint paint = new Paint();

        Grid(Context context) {
            super(context);
            paint.setColor(0x1F000000);
            paint.setStrokeWidth(1);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || (!scrollEnabled && mode == MeasureSpec.AT_MOST)) {
                // Inside an outer scroller, or not scrolling: as tall as all its rows.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (!scrollEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Drags are left to the outer scroller, which intercepts them; taps still reach items.
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!divider) return;
            int columns = Math.max(1, getNumColumns());
            for (int i = 0; i < getChildCount() - 1; i++) {
                if ((getFirstVisiblePosition() + i) % columns != 0) continue;
                float y = getChildAt(i).getBottom() + getVerticalSpacing() / 2f;
                canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
            }
        }
    }

    // ---- item factories: each makes the item view for a position; convertView is a recycled item or null ----

    /**
     * The runtime calls dispatch(int, BasePage2). A file may implement that form, or the
     * ListItemView form, which the first one chains to.
     */
    public interface ItemFactory {
        default BasePage2 dispatch(int position, BasePage2 convertView) {
            return dispatch(position, convertView instanceof ListItemView ? (ListItemView) convertView : null);
        }
        default ListItemView dispatch(int position, ListItemView convertView) { return null; }
    }
    public interface AdapterCallback extends ItemFactory {
        BasePage2 dispatch(int position, BasePage2 convertView);
    }
    public interface CreateItemListener extends ItemFactory {
        BasePage2 dispatch(int position, BasePage2 convertView);
    }
    public interface ItemCreator extends ItemFactory {
        BasePage2 dispatch(int position, BasePage2 convertView);
    }
    public interface ItemProvider extends ItemFactory {
        BasePage2 dispatch(int position, BasePage2 convertView);
    }
    public interface ItemViewFactory extends ItemFactory {
        View2 dispatch(int position, View2 convertView);
        default BasePage2 dispatch(int position, BasePage2 convertView) {
            return dispatch(position, convertView instanceof View2 ? (View2) convertView : null);
        }
    }
}
