package uikit.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the base of every component. A FrameLayout that
 * wraps the real Android view made by onCreateView (field view), or holds children itself when there is none.
 * It keeps the layout state that its parent reads (size, weight, layout gravity, margins, RelativeLayout rules),
 * its look (colour, corner radius, border, depth) and its click/touch callbacks.
 */
public class BaseViewWrapper extends android.widget.FrameLayout {
    public Context context;
    public View view;

    /** Layout state read by buildLayoutParams: sizes are px, or -1 MATCH_PARENT / -2 WRAP_CONTENT. */
    protected int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected float weight;
    protected int layoutGravity = -1;
    protected int marginLeft, marginTop, marginRight, marginBottom;
    /** RelativeLayout rules by verb: the subject (RelativeLayout.TRUE or an anchor id), 0 = none. */
    protected final int[] rules = new int[22];
    /**
     * Anchors given by number: the sibling whose id is that number, else the sibling at that place (1 = first
     * added). They are looked up whenever the parent builds or measures, so the anchor may come later.
     */
    protected final int[] ruleRefs = new int[22];
    protected boolean alignWithParent;
    private static int nextRuntimeId = 0x00100000;

    /** Look: background colour, corner radius (px), border. */
    protected int bgColor = Color.TRANSPARENT;
    protected float cornerRadius;
    protected int strokeWidth;
    protected int strokeColor = Color.TRANSPARENT;

    public BaseViewWrapper(Context context) {
        super(context);
        this.context = context;
        view = onCreateView(context);
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * From another thread the action goes straight to the main looper: View.post could drop it while this view
     * is being attached on the main thread.
     */
    @Override
    public boolean post(Runnable action) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) return super.post(action);
        return new android.os.Handler(android.os.Looper.getMainLooper()).post(action);
    }

    /** A lone child that fills takes the whole size, e.g. that of a minimum (FrameLayout stretches it only beside others). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildCount() == 1 ? getChildAt(0) : null;
        if (child == null || child.getVisibility() == GONE) return;
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int across = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
        int down = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
        int w = Math.max(0, getMeasuredWidth() - across), h = Math.max(0, getMeasuredHeight() - down);
        boolean fillW = lp.width == LayoutParams.MATCH_PARENT && child.getMeasuredWidth() != w;
        boolean fillH = lp.height == LayoutParams.MATCH_PARENT && child.getMeasuredHeight() != h;
        if (!fillW && !fillH) return;
        child.measure(lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(widthMeasureSpec, across, lp.width),
                lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(heightMeasureSpec, down, lp.height));
    }

    /** The wrapped Android view; null means the wrapper itself is the view. */
    public View onCreateView(Context context) {
        return null;
    }

    public View getView() {
        return view != null ? view : this;
    }

    /** Where child components go. */
    public ViewGroup getContainer() {
        return view instanceof ViewGroup ? (ViewGroup) view : this;
    }

    /** dp to px. */
    public int dp(double value) {
        return (int) Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A size given by the app: -1 / -2 stay, anything else is dp. */
    protected int size(int value) {
        return value < 0 ? value : dp(value);
    }

    // ---- layout params ----

    /** LayoutParams for this component inside parent, made from the layout state. */
    public ViewGroup.LayoutParams buildLayoutParams(ViewGroup parent) {
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight, weight);
            lp.gravity = layoutGravity;
            lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            return lp;
        }
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
            applyRules(lp, parent);
            lp.alignWithParent = alignWithParent;
            lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            return lp;
        }
        if (parent instanceof AbsListView) {
            return new AbsListView.LayoutParams(layoutWidth, layoutHeight);
        }
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutWidth, layoutHeight, layoutGravity);
            lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            return lp;
        }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(layoutWidth, layoutHeight);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        return lp;
    }

    /** Params for any child of a container: a component builds its own, a plain view gets wrap-content ones. */
    public static ViewGroup.LayoutParams paramsFor(View child, ViewGroup parent) {
        if (child instanceof BaseViewWrapper) return ((BaseViewWrapper) child).buildLayoutParams(parent);
        ViewGroup.LayoutParams old = child.getLayoutParams();
        int w = old != null ? old.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (parent instanceof LinearLayout) return new LinearLayout.LayoutParams(w, h);
        if (parent instanceof RelativeLayout) return new RelativeLayout.LayoutParams(w, h);
        if (parent instanceof AbsListView) return new AbsListView.LayoutParams(w, h);
        if (parent instanceof FrameLayout) return new FrameLayout.LayoutParams(w, h);
        return new ViewGroup.MarginLayoutParams(w, h);
    }

    /** Writes the rules into lp, resolving numbered anchors among parent's children. Returns true if lp changed. */
    public boolean applyRules(RelativeLayout.LayoutParams lp, ViewGroup parent) {
        boolean changed = false;
        int[] current = lp.getRules();
        for (int verb = 0; verb < rules.length; verb++) {
            int subject = rules[verb];
            if (ruleRefs[verb] != 0) subject = resolveRef(parent, ruleRefs[verb], this);
            if (current[verb] != subject) {
                if (subject == 0) lp.removeRule(verb);
                else lp.addRule(verb, subject);
                changed = true;
            }
        }
        return changed;
    }

    /** The id of the sibling that a numbered anchor names, giving it an id if it has none; 0 if there is none. */
    public static int resolveRef(ViewGroup parent, int ref, View self) {
        View found = null;
        for (int i = 0; i < parent.getChildCount() && found == null; i++) {
            View c = parent.getChildAt(i);
            if (c != self && c.getId() == ref) found = c;
        }
        if (found == null && ref >= 1 && ref <= parent.getChildCount() && parent.getChildAt(ref - 1) != self) {
            found = parent.getChildAt(ref - 1);
        }
        if (found == null) return 0;
        if (found.getId() == View.NO_ID) found.setId(nextRuntimeId++);
        return found.getId();
    }

    /** Sets (on) or clears a RelativeLayout rule whose subject is the parent (RelativeLayout.TRUE). */
    public void setRule(int verb, boolean on) {
        rules[verb] = on ? RelativeLayout.TRUE : 0;
        ruleRefs[verb] = 0;
        applyLayout();
    }

    /** Sets a RelativeLayout rule whose anchor is the numbered sibling ref (0 clears it). */
    public void setRuleRef(int verb, int ref) {
        rules[verb] = 0;
        ruleRefs[verb] = ref;
        applyLayout();
    }

    public void setAlignWithParent(boolean align) {
        alignWithParent = align;
        applyLayout();
    }

    /** Re-applies the layout state when this component already has a parent. */
    public void applyLayout() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            setLayoutParams(buildLayoutParams((ViewGroup) parent));
        }
    }

    // ---- size ----

    public void setLayoutWidth(int width) {
        layoutWidth = size(width);
        applyLayout();
    }

    public void setLayoutHeight(int height) {
        layoutHeight = size(height);
        applyLayout();
    }

    /** The layout size as given: dp, or -1 / -2. */
    public int getLayoutWidth() { return layoutWidth < 0 ? layoutWidth : px2dp(layoutWidth); }
    public int getLayoutHeight() { return layoutHeight < 0 ? layoutHeight : px2dp(layoutHeight); }

    public void setWidth(int width) { setLayoutWidth(width); }
    /** 0 sets no height: the content and the minimum height size the component. */
    public void setHeight(int height) { setLayoutHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height); }
    public void setWidthMode(int width) { setLayoutWidth(width); }
    public void setHeightMode(int height) { setLayoutHeight(height); }
    public void setFixedWidth(int width) { setLayoutWidth(width); }
    public void setFixedHeight(int height) { setLayoutHeight(height); }
    public void setWidthDp(int width) { setLayoutWidth(width); }
    public void setHeightDp(int height) { setLayoutHeight(height); }
    public void setLayoutWidthDp(int width) { setLayoutWidth(width); }
    public void setLayoutHeightDp(int height) { setLayoutHeight(height); }

    public void setMinWidth(int width) { setMinimumWidth(dp(width)); }
    public void setMinHeight(int height) { setMinimumHeight(dp(height)); }

    /** Share of the free space in a LinearLayout parent. */
    public void setWeight(double weight) {
        this.weight = (float) weight;
        applyLayout();
    }

    public void setWeight(int weight) { setWeight((double) weight); }

    /** Gravity of this component inside a LinearLayout / FrameLayout parent. */
    public void setLayoutGravity(int gravity) {
        layoutGravity = gravity;
        applyLayout();
    }

    // ---- margins (dp) ----

    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = dp(left);
        marginTop = dp(top);
        marginRight = dp(right);
        marginBottom = dp(bottom);
        applyLayout();
    }

    public void setMargin(int margin) { setMargins(margin, margin, margin, margin); }
    public void setMarginLeft(int margin) { setMargins(margin, px2dp(marginTop), px2dp(marginRight), px2dp(marginBottom)); }
    public void setMarginTop(int margin) { setMargins(px2dp(marginLeft), margin, px2dp(marginRight), px2dp(marginBottom)); }
    public void setMarginRight(int margin) { setMargins(px2dp(marginLeft), px2dp(marginTop), margin, px2dp(marginBottom)); }
    public void setMarginBottom(int margin) { setMargins(px2dp(marginLeft), px2dp(marginTop), px2dp(marginRight), margin); }
    public void setMarginStart(int margin) { setMarginLeft(margin); }
    public void setMarginEnd(int margin) { setMarginRight(margin); }

    protected int px2dp(int px) {
        return Math.round(px / getResources().getDisplayMetrics().density);
    }

    // ---- paddings (dp, on the wrapper) ----

    public void setPadding(int padding) {
        int p = dp(padding);
        setPadding(p, p, p, p);
    }

    public void setPaddingAll(int padding) { setPadding(padding); }
    public void setPaddingLeft(int padding) { setPadding(dp(padding), getPaddingTop(), getPaddingRight(), getPaddingBottom()); }
    public void setPaddingTop(int padding) { setPadding(getPaddingLeft(), dp(padding), getPaddingRight(), getPaddingBottom()); }
    public void setPaddingRight(int padding) { setPadding(getPaddingLeft(), getPaddingTop(), dp(padding), getPaddingBottom()); }
    public void setPaddingBottom(int padding) { setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), dp(padding)); }
    public void setPaddingStart(int padding) { setPaddingLeft(padding); }
    public void setPaddingEnd(int padding) { setPaddingRight(padding); }
    public void setBottomPadding(int padding) { setPaddingBottom(padding); }

    // ---- look ----

    /** Colour, corner radius and border go into one rounded background shape. */
    protected void applyShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bgColor);
        shape.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) shape.setStroke(strokeWidth, strokeColor);
        setBackground(shape);
        setClipToOutline(cornerRadius > 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        bgColor = color;
        applyShape();
    }

    public void setBackgroundColor(String color) { setBackgroundColor(Color.parseColor(color)); }
    public void setBgColor(int color) { setBackgroundColor(color); }

    public void setCornerRadius(int radius) {
        cornerRadius = dp(radius);
        applyShape();
    }

    public void setBorderWidth(int width) {
        strokeWidth = dp(width);
        applyShape();
    }

    public void setBorderColor(int color) {
        strokeColor = color;
        applyShape();
    }

    public void setStrokeWidth(int width) { setBorderWidth(width); }
    public void setStrokeColor(int color) { setBorderColor(color); }

    /** A raised look: an elevation with its shadow. */
    public void setShadowEnabled(boolean enabled) { setElevation(enabled ? dp(4) : 0); }

    public void setOpacity(double opacity) { setAlpha((float) opacity); }
    public double getOpacity() { return getAlpha(); }
    public void setAlpha(double alpha) { setAlpha((float) alpha); }

    /** Rotation about the centre, in degrees. */
    public void setRotation(double degrees) { setRotation((float) degrees); }

    /** Vertical shift from the laid-out place, in dp. */
    public void setOffsetY(int offset) { setTranslationY(dp(offset)); }
    public void setOffset(int offset) { setOffsetY(offset); }
    public int getOffset() { return Math.round(getTranslationY() / getResources().getDisplayMetrics().density); }

    /** The number that sibling rules name this component by (RelativeLayout anchors). */
    public void setViewId(int id) { setId(id); }
    public void setDepth(int id) { setViewId(id); }
    public void setIndex(int id) { setViewId(id); }

    // ---- visibility ----

    public void setVisible(boolean visible) { setVisibility(visible ? VISIBLE : GONE); }
    public boolean isVisible() { return getVisibility() == VISIBLE; }
    public boolean getVisible() { return isVisible(); }

    // ---- clicks and touches (on the wrapper) ----

    public void setClickCallback(final ClickCallback callback) {
        if (callback == null) {
            setOnClickListener((View.OnClickListener) null);
            return;
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.dispatch();
            }
        });
    }

    public void setClickCallback(OnClickCallback callback) { setClickCallback(callback == null ? null : (ClickCallback) callback::dispatch); }
    public void setOnClickCallback(ClickCallback callback) { setClickCallback(callback); }
    public void setClickListener(ClickCallback callback) { setClickCallback(callback); }
    public void setClickListener(ClickListener callback) { setClickCallback(callback == null ? null : (ClickCallback) callback::dispatch); }
    public void setOnClickHandler(OnClickHandler callback) { setClickCallback(callback == null ? null : (ClickCallback) callback::dispatch); }
    public void setOnClickListener(ClickCallback callback) { setClickCallback(callback); }

    public void setLongClickListener(final LongClickListener callback) {
        if (callback == null) {
            setOnLongClickListener(null);
            return;
        }
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callback.dispatch();
                return true;
            }
        });
    }

    public void setLongClickCallback(LongClickListener callback) { setLongClickListener(callback); }

    /** The callback sees each touch on the wrapped view first; returning true consumes it. */
    public void setTouchCallback(final TouchCallback callback) {
        if (callback == null) {
            getView().setOnTouchListener(null);
            return;
        }
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return callback.dispatch(event);
            }
        });
    }

    /** Whether this component takes clicks itself. */
    public void setClickEnabled(boolean enabled) { setClickable(enabled); }
    public void setTouchable(boolean touchable) { setClickEnabled(touchable); }

    /** Whether the wrapped view responds to touches. */
    public void setTouchEnabled(boolean enabled) { getView().setEnabled(enabled); }

    // ---- children ----

    /** Adds child into getContainer() with the params the child builds for that parent. */
    public void addComponent(View child) {
        ViewGroup container = getContainer();
        container.addView(child, paramsFor(child, container));
    }

    /** Keeps a margin side unchanged in childMargins. */
    protected static final int KEEP = Integer.MIN_VALUE;

    /** Sets margins (dp, KEEP = unchanged) of a child: a component keeps them itself, a plain view in its params. */
    protected static void childMargins(View child, int left, int top, int right, int bottom) {
        if (child instanceof BaseViewWrapper) {
            BaseViewWrapper c = (BaseViewWrapper) child;
            c.setMargins(left == KEEP ? c.px2dp(c.marginLeft) : left, top == KEEP ? c.px2dp(c.marginTop) : top,
                    right == KEEP ? c.px2dp(c.marginRight) : right, bottom == KEEP ? c.px2dp(c.marginBottom) : bottom);
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            float d = child.getResources().getDisplayMetrics().density;
            if (left != KEEP) m.leftMargin = Math.round(left * d);
            if (top != KEEP) m.topMargin = Math.round(top * d);
            if (right != KEEP) m.rightMargin = Math.round(right * d);
            if (bottom != KEEP) m.bottomMargin = Math.round(bottom * d);
            child.setLayoutParams(m);
        }
    }

    /** Sets or clears a parent rule (RelativeLayout.TRUE) on a child. */
    protected static void childRule(View child, int verb, boolean on) {
        if (child instanceof BaseViewWrapper) {
            ((BaseViewWrapper) child).setRule(verb, on);
        } else if (child.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
            if (on) lp.addRule(verb); else lp.removeRule(verb);
            child.setLayoutParams(lp);
        }
    }

    /** Anchors a child's rule to the numbered sibling ref. */
    protected static void childRuleRef(View child, int verb, int ref) {
        if (child instanceof BaseViewWrapper) {
            ((BaseViewWrapper) child).setRuleRef(verb, ref);
        } else if (child.getLayoutParams() instanceof RelativeLayout.LayoutParams && child.getParent() instanceof ViewGroup) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
            int id = resolveRef((ViewGroup) child.getParent(), ref, child);
            if (id != 0) lp.addRule(verb, id); else lp.removeRule(verb);
            child.setLayoutParams(lp);
        }
    }

    public void setChildMargin(View child, int margin) { childMargins(child, margin, margin, margin, margin); }
    public void setChildMarginLeft(View child, int margin) { childMargins(child, margin, KEEP, KEEP, KEEP); }
    public void setChildMarginTop(View child, int margin) { childMargins(child, KEEP, margin, KEEP, KEEP); }
    public void setChildMarginRight(View child, int margin) { childMargins(child, KEEP, KEEP, margin, KEEP); }
    public void setChildMarginBottom(View child, int margin) { childMargins(child, KEEP, KEEP, KEEP, margin); }
    public void setMarginLeft(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setMarginTop(View child, int margin) { setChildMarginTop(child, margin); }
    public void setMarginRight(View child, int margin) { setChildMarginRight(child, margin); }
    public void setMarginBottom(View child, int margin) { setChildMarginBottom(child, margin); }
    public void setMarginStart(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setMarginEnd(View child, int margin) { setChildMarginRight(child, margin); }
    /** Space above the child (it sits below what comes before it). */
    public void setBelow(View child, int margin) { setChildMarginTop(child, margin); }
    public void setRuleBelow(View child, int margin) { setChildMarginTop(child, margin); }
    public void alignLeft(View child, int margin) { setChildMarginLeft(child, margin); }
    public void alignRight(View child, int margin) { setChildMarginRight(child, margin); }
    /** Space above and below the child. */
    public void setAlignVertical(View child, int margin) { childMargins(child, KEEP, margin, KEEP, margin); }

    public interface ActionCallback {
        void dispatch();
    }
    public interface ClickCallback {
        void dispatch();
    }
    public interface ClickListener {
        void dispatch();
    }
    public interface LongClickListener {
        void dispatch();
    }
    public interface OnClickCallback {
        void dispatch();
    }
    public interface OnClickHandler {
        void dispatch();
    }
    public interface TouchCallback {
        boolean dispatch(MotionEvent a0);
    }
}
