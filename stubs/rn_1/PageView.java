package rn_1;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for the pager view the app's UI runtime pages with (no registry serves it; androidx is
 * not used): a horizontal page view on a plain ViewGroup. Pages sit side by side, each as wide as
 * the view; a horizontal swipe or setCurrentPage scrolls to one. When a page is selected that was
 * not the last one reported, the page-selected listeners are told. A PageTransformer, if set, is
 * given each page and its place relative to the view (0 shown, -1 one page left, 1 one page right)
 * whenever the pages move.
 */
public class PageView extends ViewGroup {
    private final ArrayList<OnPageSelectedListener> listeners = new ArrayList<>();
    private PageTransformer transformer;
    private boolean reverseDrawingOrder;
    private boolean swipeEnabled = true;
    private int current;
    private int lastReported = -1;
    private ValueAnimator settle;

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private boolean childDrags; // this gesture scrolls a child sideways, not the pages
    private float downX;
    private float downY;
    private float lastX;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    // ---- pages ----

    public void addPage(View page) {
        if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeAllPages() {
        stopSettle();
        removeAllViews();
        current = 0;
        lastReported = -1;
        scrollTo(0, 0);
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int indexOfPage(View page) {
        return indexOfChild(page);
    }

    public int getCurrentPage() {
        return current;
    }

    /** Shows the page at index (kept within the pages); smooth scrolls there instead of jumping. */
    public void setCurrentPage(int index, boolean smooth) {
        int count = getChildCount();
        if (count == 0) return;
        index = Math.max(0, Math.min(count - 1, index));
        current = index;
        scrollToPage(index, smooth);
        requestLayout();
        if (index == lastReported) return;
        lastReported = index;
        for (OnPageSelectedListener listener : new ArrayList<>(listeners)) {
            if (lastReported != index) break; // a listener has moved on to another page
            listener.onPageSelected(index);
        }
    }

    public void addOnPageSelectedListener(OnPageSelectedListener listener) {
        listeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /** reverseDrawingOrder draws the last page first (below the others). */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.reverseDrawingOrder = reverseDrawingOrder;
        this.transformer = transformer;
        setChildrenDrawingOrderEnabled(transformer != null);
        transformPages();
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, heightMode);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
                width = Math.max(width, child.getMeasuredWidth());
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Not given a height: as tall as the page shown.
            int pageHeight = current < getChildCount() ? getChildAt(current).getMeasuredHeight() : 0;
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, pageHeight) : pageHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, i * width + width, child.getMeasuredHeight());
        }
        if (!dragging && settle == null) scrollTo(current * width, 0);
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        transformPages();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return reverseDrawingOrder ? childCount - 1 - drawingPosition : drawingPosition;
    }

    private void transformPages() {
        int width = getWidth();
        if (transformer == null || width == 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            transformer.transformPage(page, (page.getLeft() - getScrollX()) / (float) width);
        }
    }

    private void scrollToPage(int index, boolean smooth) {
        stopSettle();
        int target = index * getWidth();
        if (!smooth || getWidth() == 0 || getScrollX() == target) {
            scrollTo(target, 0);
            return;
        }
        settle = ValueAnimator.ofInt(getScrollX(), target);
        settle.setDuration(250);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
                if (animation.getAnimatedFraction() >= 1f) settle = null;
            }
        });
        settle.start();
    }

    private void stopSettle() {
        if (settle != null) {
            ValueAnimator running = settle;
            settle = null;
            running.cancel();
        }
    }

    // ---- swiping ----

    private boolean canSwipe() {
        return swipeEnabled && getChildCount() > 1 && getWidth() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                if (settle != null) {
                    // Caught while settling: keep the pages under the finger.
                    stopSettle();
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (!dragging && !childDrags) {
                    int dx = Math.round(ev.getX() - downX);
                    if (Math.abs(dx) > touchSlop && canScroll(this, false, dx, Math.round(ev.getX()), Math.round(ev.getY()))) {
                        // A sideways scroller inside the page takes this drag.
                        childDrags = true;
                    } else {
                        checkDragStart(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                stopSettle();
                return true;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (!dragging && !checkDragStart(ev)) return true;
                int max = (getChildCount() - 1) * getWidth();
                int x = Math.round(getScrollX() - (ev.getX() - lastX));
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                track(ev);
                if (dragging) settleAfterDrag();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) setCurrentPage(current, true);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startTracking(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
        childDrags = false;
        if (velocityTracker != null) velocityTracker.clear();
        track(ev);
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private boolean checkDragStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dx > touchSlop && dx > dy) {
            dragging = true;
            lastX = ev.getX();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    /** Whether a view under (x, y) of v (v itself if checkSelf) can scroll sideways against a drag of dx. */
    private static boolean canScroll(View v, boolean checkSelf, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int sx = x + v.getScrollX();
            int sy = y + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (sx >= child.getLeft() && sx < child.getRight() && sy >= child.getTop() && sy < child.getBottom()
                        && canScroll(child, true, dx, sx - child.getLeft(), sy - child.getTop())) {
                    return true;
                }
            }
        }
        return checkSelf && v.canScrollHorizontally(-dx);
    }

    private void settleAfterDrag() {
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity();
        float position = getScrollX() / (float) getWidth();
        int target;
        if (Math.abs(velocity) > minFlingVelocity) {
            target = velocity < 0 ? (int) Math.floor(position) + 1 : (int) Math.floor(position);
        } else {
            target = Math.round(position);
        }
        setCurrentPage(target, true);
    }

    /** Given each page and its place relative to the view as the pages move. */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    /** Told the page that was selected. */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
