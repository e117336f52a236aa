package zdy;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside wheel picker (zdy, not on the class path): a vertical scroll wheel of text items.
 * The offset is how many items show above and below the selected one (so 2 * offset + 1 rows are visible);
 * scrolling snaps to an item, and the item in the middle row is the selected one.
 */
public class WheelView extends ScrollView {
    private final LinearLayout column;
    private final ArrayList<String> items = new ArrayList<String>();
    private int offset = 1;
    private int selectedIndex;
    private int itemHeight;
    private boolean syncing;
    private boolean needSync;
    private int lastScrollY = -1;

    private final Runnable snapCheck = new Runnable() {
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else {
                lastScrollY = -1;
                smoothScrollTo(0, selectedIndex * itemHeight);
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemHeight = Math.round(40 * context.getResources().getDisplayMetrics().density);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Replaces the items; the selection is kept where it is, within the new list. */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        selectedIndex = clampIndex(selectedIndex);
        rebuild();
    }

    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        rebuild();
    }

    public void setSeletion(int index) {
        selectedIndex = clampIndex(index);
        updateRows();
        syncScroll();
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    /** The selected item, or "" when there are no items. */
    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    private int clampIndex(int index) {
        return items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, index));
    }

    private void rebuild() {
        column.removeAllViews();
        for (int i = 0; i < offset; i++) column.addView(row(""));
        for (String s : items) column.addView(row(s));
        for (int i = 0; i < offset; i++) column.addView(row(""));
        updateRows();
        requestLayout();
        syncScroll();
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(16);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return tv;
    }

    private void updateRows() {
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView tv = (TextView) column.getChildAt(i);
            tv.setTextColor(i - offset == selectedIndex ? 0xFF0288CE : 0xFFBBBBBB);
        }
    }

    private void syncScroll() {
        needSync = true;
        syncing = true;
        scrollTo(0, selectedIndex * itemHeight);
        syncing = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = offset * 2 + 1;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getSize(heightMeasureSpec) >= rows) {
            int h = MeasureSpec.getSize(heightMeasureSpec) / rows;
            if (h != itemHeight) {
                itemHeight = h;
                needSync = true;
                for (int i = 0; i < column.getChildCount(); i++) column.getChildAt(i).getLayoutParams().height = h;
            }
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * rows, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needSync) {
            syncScroll();
            needSync = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (syncing || itemHeight <= 0) return;
        int index = clampIndex(Math.round((float) t / itemHeight));
        if (index != selectedIndex) {
            selectedIndex = index;
            updateRows();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(snapCheck);
            lastScrollY = getScrollY();
            postDelayed(snapCheck, 50);
        }
        return handled;
    }
}
