package extension.recycler.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import uiextras.controls.widgets.ToggleSwitch;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a pull-to-refresh layout
 * (ToggleSwitch) around its own ListView, fed by a RecyclerAdapter. Both a refresh and a load-more
 * go to one load listener, told 0 for a refresh and 1 for loading more (isLoadingMore tells which).
 */
public class RefreshListView extends ToggleSwitch {
    public static final int REFRESH = 0;
    public static final int LOAD_MORE = 1;

    private final ListView list;
    private OnLoadListener loadListener;

    public RefreshListView(Context context) {
        super(context);
        list = new ListView(context);
        list.setDividerHeight(0);
        getContainer().addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listeners below only exist so the layout lets the user pull; both end in the load listener.
        setOnRefreshListener(new RefreshListener() {
            @Override
            public void dispatch() {
                if (loadListener != null) loadListener.dispatch(REFRESH);
            }
        });
        setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void dispatch() {
                if (loadListener != null) loadListener.dispatch(LOAD_MORE);
            }
        });
    }

    /** The list's data; new data arriving end a load-more. */
    public void setAdapter(RecyclerAdapter adapter) {
        list.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (isLoadingMore()) stopLoading();
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    /** Whether the user may pull (down to refresh, up to load more), and whether reaching the end loads more by itself. */
    public void setPullOptions(boolean pull, boolean autoLoadMore) {
        setRefreshEnabled(pull);
        setLoadMoreEnabled(pull);
        setAutoCheck(autoLoadMore);
    }

    /** The view shown while refreshing. */
    public void setHeader(RefreshHeader header) {
        setHeaderView(header);
    }

    public interface OnLoadListener {
        void dispatch(int kind);
    }
}
