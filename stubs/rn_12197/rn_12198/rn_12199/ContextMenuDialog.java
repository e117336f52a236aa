package rn_12197.rn_12198.rn_12199;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import uikit.core.widget.UiHelper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a menu of text items in a dialog. The select
 * listener gets the item's position and text; it returns true to keep the menu open, else the menu closes.
 * The listener may be set after show().
 */
public class ContextMenuDialog {
    public interface ItemSelectListener {
        boolean dispatch(int position, String text);
    }

    private String[] items = new String[0];
    private ItemSelectListener listener;
    private View anchor;
    private Integer gravity;
    private AlertDialog dialog;

    /** The view the menu belongs to; the menu shows on its page. */
    public void attachTo(View view) {
        anchor = view;
    }

    /** Where the menu window sits (android.view.Gravity). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setItems(String[] items) {
        this.items = items == null ? new String[0] : items.clone();
    }

    public void setItems(List<String> items) {
        setItems(items == null ? null : items.toArray(new String[0]));
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = anchor != null ? UiHelper.activityOf(anchor.getContext()) : null;
        if (context == null) context = UiHelper.getCurrentActivity();
        if (context == null) return;
        dialog = new AlertDialog.Builder(context).setItems(items, null).create();
        if (gravity != null) dialog.getWindow().setGravity(gravity);
        dialog.show();
        ListView list = dialog.getListView();
        if (list != null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    boolean keep = listener != null && listener.dispatch(position, items[position]);
                    if (!keep) close();
                }
            });
        }
    }

    private void close() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
