package extension.recycler.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import framework.ui.widget.ListItem;
import uikit.core.widget.BaseViewWrapper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a list adapter that makes item views
 * with a create listener (given the view type) and fills them with a bind listener (given the view
 * type, the item and its position). Views are recycled: a row scrolled away is bound again for a
 * new position instead of being made anew.
 */
public abstract class RecyclerAdapter extends BaseAdapter {
    private OnCreateItemListener createListener;
    private OnBindItemListener bindListener;

    public void setOnCreateItemListener(OnCreateItemListener listener) {
        createListener = listener;
    }

    public void setOnBindItemListener(OnBindItemListener listener) {
        bindListener = listener;
    }

    /** Redraws the list from the current data. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ListItem item = convertView instanceof ListItem ? (ListItem) convertView : null;
        if (item == null && createListener != null) item = createListener.dispatch(type);
        if (item == null) return new View(parent.getContext());
        if (!(item.getLayoutParams() instanceof AbsListView.LayoutParams)) {
            ViewGroup.LayoutParams lp = BaseViewWrapper.paramsFor(item, parent);
            if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            item.setLayoutParams(lp);
        }
        if (bindListener != null) bindListener.dispatch(type, item, position);
        return item;
    }

    public interface OnBindItemListener {
        void dispatch(int viewType, ListItem item, int position);
    }
    public interface OnCreateItemListener {
        ListItem dispatch(int viewType);
    }
}
