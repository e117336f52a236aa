package ui.base.components;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import uikit.core.widget.BasePage2;
import uikit.core.widget.BaseViewWrapper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a wheel picker. Its items are
 * components made by the item factory, one per entry of setItems, stacked in a column with the
 * selected one in the middle (the others faded). Dragging the column up or down, or tapping an
 * item, selects another one, and the select listener is told the item and its position, as it is of
 * the row shown when the wheel is given its items.
 */
public class WheelView extends BaseViewWrapper {
    private static final int VISIBLE_ROWS = 3;

    private Wheel wheel;
    private ItemFactory itemFactory;
    private ListComponent.SelectListener selectListener;
    private int itemCount;
    private int selected;

    public WheelView(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        wheel = new Wheel(context);
        return wheel;
    }

    public void setItemFactory(ItemFactory factory) {
        itemFactory = factory;
        rebuild();
    }

    public void setSelectListener(ListComponent.SelectListener listener) {
        selectListener = listener;
    }

    /** One item per entry; the factory makes each item's view from its position. */
    public void setItems(Object[] items) {
        itemCount = items == null ? 0 : items.length;
        rebuild();
        // The row shown is reported as a change would be.
        if (itemCount > 0) report();
    }

    private void rebuild() {
        LinearLayout column = wheel.column;
        View[] old = new View[column.getChildCount()];
        for (int i = 0; i < old.length; i++) old[i] = column.getChildAt(i);
        column.removeAllViews();
        if (itemFactory != null) {
            for (int i = 0; i < itemCount; i++) {
                BasePage2 recycled = i < old.length && old[i] instanceof BasePage2 ? (BasePage2) old[i] : null;
                View item = itemFactory.dispatch(i, recycled);
                if (item == null) item = new View(getContext());
                if (item.getParent() instanceof ViewGroup) ((ViewGroup) item.getParent()).removeView(item);
                ViewGroup.LayoutParams lp = paramsFor(item, column);
                if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                column.addView(item, lp);
            }
        }
        selected = Math.max(0, Math.min(selected, column.getChildCount() - 1));
        wheel.requestLayout();
        wheel.place();
    }

    private void select(int index) {
        int count = wheel.column.getChildCount();
        if (count == 0) return;
        index = Math.max(0, Math.min(count - 1, index));
        wheel.dragOffset = 0;
        boolean changed = index != selected;
        selected = index;
        wheel.place();
        if (changed) report();
    }

    private void report() {
        if (selectListener == null) return;
        View item = wheel.column.getChildAt(selected);
        selectListener.dispatch(item instanceof BaseViewWrapper ? (BaseViewWrapper) item : null, selected);
    }

    /** Shows the column of items with the selected one centred, and moves it with the finger. */
    private class Wheel extends FrameLayout {
        final LinearLayout column;
        float dragOffset;
        private final int touchSlop;
        private float downY;
        private boolean dragging;

        Wheel(Context context) {
            super(context);
            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setClipChildren(true);
        }

        int itemHeight() {
            int height = 0;
            for (int i = 0; i < column.getChildCount(); i++) height = Math.max(height, column.getChildAt(i).getMeasuredHeight());
            return height;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            column.measure(widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                            : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize), widthMode),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = resolveSize(column.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            int height = resolveSize(itemHeight() * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            column.layout(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(), getPaddingTop() + column.getMeasuredHeight());
            place();
        }

        /** Centres the selected item (plus the drag) and fades the others. */
        void place() {
            View item = column.getChildAt(selected);
            if (item == null) return;
            float center = getHeight() / 2f;
            column.setTranslationY(center - getPaddingTop() - (item.getTop() + item.getHeight() / 2f) + dragOffset);
            for (int i = 0; i < column.getChildCount(); i++) {
                column.getChildAt(i).setAlpha(i == selected ? 1f : 0.4f);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(ev.getY() - downY) > touchSlop) dragging = true;
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    dragging = false;
                    return column.getChildCount() > 0;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                        dragging = true;
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        dragOffset = ev.getY() - downY;
                        place();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        int step = Math.max(1, itemHeight());
                        select(selected - Math.round(dragOffset / step));
                    } else {
                        select(itemAt(ev.getY()));
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    dragOffset = 0;
                    place();
                    return true;
                default:
                    return true;
            }
        }

        /** The item under a point of this view (the nearest end outside the items). */
        private int itemAt(float y) {
            float inColumn = y - column.getTop() - column.getTranslationY();
            for (int i = 0; i < column.getChildCount(); i++) {
                if (inColumn < column.getChildAt(i).getBottom()) return i;
            }
            return column.getChildCount() - 1;
        }
    }

    /** Makes the item view for a position; convertView is the item there was before, or null. */
    public interface ItemFactory {
        BasePage2 dispatch(int position, BasePage2 convertView);
    }
}
