package uiextras.controls.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import extension.recycler.view.RefreshHeader;
import uikit.core.widget.BaseViewWrapper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a pull-to-refresh layout with load-more
 * around one content component (usually a list). Pulling the content down at its top refreshes,
 * pulling it up at its end, or scrolling to its end, loads more; each tells its listener once and
 * shows a spinner until the file ends that state (finishRefresh, stopLoading ...). Without
 * listeners it is a plain holder of its content.
 */
public class ToggleSwitch extends BaseViewWrapper {
    private Content content;
    private View header;
    private View footer;

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMore = true;
    private boolean overScroll;
    private boolean animated = true;
    private boolean showHeader = true;
    private boolean showFooter = true;
    private boolean edgeEffect = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int pullDirection; // 1 pulling down (refresh), -1 pulling up (load more), 0 none

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = scrollTarget();
            // At the end of content longer than the view: load the next page.
            if (autoLoadMore && target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)
                    && canLoadMore()) {
                beginLoadMore(true);
            }
        }
    };

    public ToggleSwitch(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new RefreshHeader(context);
        footer = new RefreshHeader(context);
        addView(header, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(Context context) {
        content = new Content(context);
        return content;
    }

    // ---- listeners ----

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) { setLoadMoreListener(listener); }

    // ---- what the user may do ----

    /** Pull down to refresh. */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setPullEnabled(boolean enabled) { setRefreshEnabled(enabled); }

    public void setRefreshing(boolean enabled) { setRefreshEnabled(enabled); }

    public void setCheckable(boolean enabled) { setRefreshEnabled(enabled); }

    /** Load more at the end; false also means there is no more data. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setHasMore(boolean hasMore) { setLoadMoreEnabled(hasMore); }

    public void setLoadingMore(boolean enabled) { setLoadMoreEnabled(enabled); }

    public void setSwitchable(boolean enabled) { setLoadMoreEnabled(enabled); }

    /** Load more as soon as the content is scrolled to its end, without a pull. */
    public void setAutoCheck(boolean auto) {
        autoLoadMore = auto;
    }

    /** Let the content be dragged past its ends (and spring back) even with nothing to refresh. */
    public void setOverScrollEnabled(boolean enabled) {
        overScroll = enabled;
    }

    public void setDraggable(boolean enabled) { setOverScrollEnabled(enabled); }

    /** Animate the content back after a pull. */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    // ---- busy states ----

    /** Shows the refresh spinner, or hides it and ends loading more. */
    public void setChecked(boolean busy) {
        if (busy) beginRefresh(false);
        else finishRefresh();
    }

    public void toggle() { setChecked(!refreshing); }

    /** Ends refreshing and loading more. */
    public void finishRefresh() {
        refreshing = false;
        loadingMore = false;
        updateIndicators();
    }

    public void stopRefresh() { finishRefresh(); }

    /** Shows the load-more spinner (the file loads the next page itself). */
    public void startLoading() {
        beginLoadMore(false);
    }

    public void showLoading() { startLoading(); }

    public void startLoadMore() { startLoading(); }

    /** Hides the load-more spinner. */
    public void stopLoading() {
        loadingMore = false;
        updateIndicators();
    }

    public void hideLoading() { stopLoading(); }

    public void stopLoadMore() { stopLoading(); }


    public boolean isLoadingMore() {
        return loadingMore;
    }

    // ---- look ----

    /** The refresh spinner at the top. */
    public void setShowThumb(boolean show) {
        showHeader = show;
        updateIndicators();
    }

    /** The load-more spinner at the bottom. */
    public void setShowTrack(boolean show) {
        showFooter = show;
        updateIndicators();
    }

    /** A shadow under the spinners. */
    public void setShadowVisible(boolean visible) {
        header.setElevation(visible ? dp(4) : 0);
        footer.setElevation(visible ? dp(4) : 0);
    }

    /** Shows or hides the content (the spinners stay). */
    public void setListVisible(boolean visible) {
        content.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Content shorter than this layout is stretched to its height. */
    public void setFillViewport(boolean fill) {
        content.fillViewport = fill;
        content.requestLayout();
    }

    /** The glow at the ends of the scrolling content. */
    public void setEdgeEffectEnabled(boolean enabled) {
        edgeEffect = enabled;
        applyToScrollTarget();
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        applyToScrollTarget();
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        applyToScrollTarget();
    }

    /** The spinner views; a RefreshListView may put its own header in. */
    protected void setHeaderView(View view) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        removeView(header);
        header = view;
        addView(header, lp);
        updateIndicators();
    }

    // ---- work ----

    private boolean canRefresh() {
        return refreshEnabled && refreshListener != null && !refreshing && !loadingMore;
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && loadMoreListener != null && !refreshing && !loadingMore;
    }

    private void beginRefresh(boolean notify) {
        refreshing = true;
        updateIndicators();
        if (notify) notifyRefresh();
    }

    private void beginLoadMore(boolean notify) {
        loadingMore = true;
        updateIndicators();
        if (notify) notifyLoadMore();
    }

    /** Tells the refresh listener; a RefreshListView tells its load listener instead. */
    protected void notifyRefresh() {
        refreshListener.dispatch();
    }

    protected void notifyLoadMore() {
        loadMoreListener.dispatch();
    }

    private void updateIndicators() {
        header.setVisibility(refreshing && showHeader ? View.VISIBLE : View.GONE);
        footer.setVisibility(loadingMore && showFooter ? View.VISIBLE : View.GONE);
    }

    /** The view that scrolls inside the content (a list, a scroll view ...), or null. */
    private View scrollTarget() {
        return findScrollable(content);
    }

    private static View findScrollable(View v) {
        if (v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void applyToScrollTarget() {
        View target = content == null ? null : scrollTarget();
        if (target == null) return;
        target.setOverScrollMode(edgeEffect ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
        target.setVerticalScrollBarEnabled(isVerticalScrollBarEnabled());
        target.setHorizontalScrollBarEnabled(isHorizontalScrollBarEnabled());
    }

    private boolean atTop() {
        View target = scrollTarget();
        return target == null || !target.canScrollVertically(-1);
    }

    private boolean atEnd() {
        View target = scrollTarget();
        return target == null || !target.canScrollVertically(1);
    }

    private boolean mayPullDown() {
        return (canRefresh() || (overScroll && !refreshing && !loadingMore)) && atTop();
    }

    private boolean mayPullUp() {
        return (canLoadMore() || (overScroll && !refreshing && !loadingMore)) && atEnd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyToScrollTarget();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) startPullIfDragged(ev);
                break;
            default:
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Content that takes no touches itself: keep the gesture if a pull could start.
                downX = ev.getX();
                downY = ev.getY();
                pullDirection = 0;
                return mayPullDown() || mayPullUp();
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0 && !startPullIfDragged(ev)) return true;
                float offset = (ev.getY() - downY) / 2;
                offset = pullDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                content.setTranslationY(offset);
                if (pullDirection > 0 && showHeader) header.setVisibility(View.VISIBLE);
                if (pullDirection < 0 && showFooter) footer.setVisibility(View.VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection != 0) endPull(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return pullDirection != 0;
        }
    }

    private boolean startPullIfDragged(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) return false;
        if (dy > 0 && mayPullDown()) pullDirection = 1;
        else if (dy < 0 && mayPullUp()) pullDirection = -1;
        if (pullDirection != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return pullDirection != 0;
    }

    private void endPull(boolean released) {
        boolean far = Math.abs(content.getTranslationY()) >= dp(50);
        int direction = pullDirection;
        pullDirection = 0;
        content.animate().translationY(0).setDuration(animated ? 200 : 0).start();
        if (!released || !far) {
            updateIndicators();
            return;
        }
        if (direction > 0 && canRefresh()) beginRefresh(true);
        else if (direction < 0 && canLoadMore()) beginLoadMore(true);
        else updateIndicators();
    }

    /** Holds the content; can stretch short content to its own height. */
    private static class Content extends FrameLayout {
        boolean fillViewport;

        Content(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (!fillViewport || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) return;
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || child.getMeasuredHeight() >= height) continue;
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    public interface LoadMoreListener {
        void dispatch();
    }
    public interface RefreshListener {
        void dispatch();
    }
}
