package extension.recycler.view;

import java.util.ArrayList;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a RecyclerAdapter over a list of
 * objects, one row per object.
 */
public class ObjectListAdapter extends RecyclerAdapter {
    private ArrayList<Object> data;

    public ObjectListAdapter(ArrayList<Object> data) {
        this.data = data;
    }

    public static ObjectListAdapter create(ArrayList<Object> data) {
        return new ObjectListAdapter(data);
    }

    /** Takes the list to show; notifyDataChanged then redraws. */
    public void setData(ArrayList<Object> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
}
