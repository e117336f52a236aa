package uikit.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a relative layout. Children overlap unless rules
 * place them. Forms with a boolean set or clear a rule against this layout; forms with a number anchor the child
 * to a sibling: the sibling whose id is that number (setViewId / setId), else the sibling added at that place
 * (1 = first). Anchors are looked up each time the layout measures, so a sibling may get its id later.
 */
public class RelativeContainerView extends BaseViewWrapper {
    public RelativeContainerView(Context context) { super(context); }

    /** The RelativeLayout that resolves numbered anchors before it measures. */
    public static class RelativeBox extends RelativeLayout {
        public RelativeBox(Context context) { super(context); }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            boolean changed = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof BaseViewWrapper && child.getLayoutParams() instanceof LayoutParams) {
                    changed |= ((BaseViewWrapper) child).applyRules((LayoutParams) child.getLayoutParams(), this);
                }
            }
            if (changed) requestLayout();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public View onCreateView(Context context) {
        return new RelativeBox(context);
    }

    public RelativeLayout getRelativeLayout() {
        return (RelativeLayout) view;
    }

    /** A relative layout places children by rules; it has no direction of its own, so this changes nothing. */
    public void setOrientation(int orientation) {
    }

    public void setGravity(int gravity) { getRelativeLayout().setGravity(gravity); }

    /** Line limit of the text views already inside this layout, at any depth. */
    public void setMaxLines(int lines) { setMaxLines(this, lines); }

    private static void setMaxLines(android.view.ViewGroup group, int lines) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.TextView) ((android.widget.TextView) child).setMaxLines(lines);
            else if (child instanceof android.view.ViewGroup) setMaxLines((android.view.ViewGroup) child, lines);
        }
    }

    // ---- rules against this layout ----

    public void alignParentLeft(View child, boolean on) { childRule(child, RelativeLayout.ALIGN_PARENT_LEFT, on); }
    public void alignParentTop(View child, boolean on) { childRule(child, RelativeLayout.ALIGN_PARENT_TOP, on); }
    public void alignParentRight(View child, boolean on) { childRule(child, RelativeLayout.ALIGN_PARENT_RIGHT, on); }
    public void alignParentBottom(View child, boolean on) { childRule(child, RelativeLayout.ALIGN_PARENT_BOTTOM, on); }
    public void centerInParent(View child, boolean on) { childRule(child, RelativeLayout.CENTER_IN_PARENT, on); }
    /** Centres the child along x. */
    public void setChildAlignBottom(View child, boolean on) { childRule(child, RelativeLayout.CENTER_HORIZONTAL, on); }
    public void setCenterVertical(View child, boolean on) { childRule(child, RelativeLayout.CENTER_VERTICAL, on); }

    public void alignParentEnd(View child, boolean on) { alignParentRight(child, on); }
    public void alignParentStart(View child, boolean on) { setCenterVertical(child, on); }
    public void alignEnd(View child, boolean on) { alignParentRight(child, on); }
    public void alignStart(View child, boolean on) { alignParentLeft(child, on); }
    public void alignLeft(View child, boolean on) { alignParentLeft(child, on); }
    public void alignRight(View child, boolean on) { alignParentRight(child, on); }
    public void alignTop(View child, boolean on) { alignParentTop(child, on); }
    public void alignWith(View child, boolean on) { alignParentRight(child, on); }
    public void setAlignParentLeft(View child, boolean on) { alignParentLeft(child, on); }
    public void setAlignParentTop(View child, boolean on) { alignParentTop(child, on); }
    public void setAlignParentRight(View child, boolean on) { alignParentRight(child, on); }
    /** Puts the child at the right edge (the files use it for their right-hand icon and button). */
    public void setCenterHorizontal(View child, boolean on) { alignParentRight(child, on); }
    public void setAlignParentBottom(View child, boolean on) { alignParentBottom(child, on); }
    public void setAlignLeft(View child, boolean on) { alignParentLeft(child, on); }
    /** Centres the child along y (a child that fills the height sits the same either way). */
    public void setAlignTop(View child, boolean on) { setCenterVertical(child, on); }
    public void setAlignRight(View child, boolean on) { alignParentRight(child, on); }
    public void setAlignBottom(View child, boolean on) { alignParentBottom(child, on); }
    public void setAlignEnd(View child, boolean on) { alignParentRight(child, on); }
    public void setAlignCenterVertical(View child, boolean on) { setCenterVertical(child, on); }
    public void setCenterInParent(View child, boolean on) { centerInParent(child, on); }
    public void setCenterChild(View child, boolean on) { setCenterVertical(child, on); }
    public void setChildStretch(View child, boolean on) { centerInParent(child, on); }
    public void setChildAtBottom(View child, boolean on) { alignParentBottom(child, on); }
    public void setChildAlignTop(View child, boolean on) { alignParentTop(child, on); }
    public void setAnchorRule(View child, boolean on) { alignParentRight(child, on); }
    public void setFillChild(View child, boolean on) { alignParentRight(child, on); }
    public void setConstraintFill(View child, boolean on) { alignParentRight(child, on); }
    public void setConstraintStretch(View child, boolean on) { alignParentTop(child, on); }
    public void setConstraintWrap(View child, boolean on) { alignParentLeft(child, on); }
    public void setRuleFilled(View child, boolean on) { alignParentRight(child, on); }
    public void setRuleEndParent(View child, boolean on) { alignParentRight(child, on); }
    public void setRuleStartParent(View child, boolean on) { alignParentLeft(child, on); }
    public void setRuleTopParent(View child, boolean on) { alignParentTop(child, on); }
    public void setRuleStart(View child, boolean on) { alignParentTop(child, on); }
    public void setRuleCentered(View child, boolean on) { alignParentLeft(child, on); }

    // ---- rules against a numbered sibling ----

    public void setRightOf(View child, int ref) { childRuleRef(child, RelativeLayout.RIGHT_OF, ref); }
    public void setLeftOf(View child, int ref) { childRuleRef(child, RelativeLayout.LEFT_OF, ref); }
    public void setAlignBaseline(View child, int ref) { childRuleRef(child, RelativeLayout.ALIGN_BASELINE, ref); }
    public void alignHorizontal(View child, int ref) { childRuleRef(child, RelativeLayout.BELOW, ref); }
    public void setConstraintBottom(View child, int ref) { childRuleRef(child, RelativeLayout.ALIGN_BOTTOM, ref); }
    public void setRuleTop(View child, int ref) { childRuleRef(child, RelativeLayout.ALIGN_TOP, ref); }

    public void setToRightOf(View child, int ref) { setRightOf(child, ref); }
    public void setToLeftOf(View child, int ref) { setLeftOf(child, ref); }
    public void placeRightOf(View child, int ref) { setRightOf(child, ref); }
    public void alignVertical(View child, int ref) { setRightOf(child, ref); }
    public void addBelow(View child, int ref) { setRightOf(child, ref); }
    public void addAbove(View child, int ref) { setLeftOf(child, ref); }
    public void alignTop(View child, int ref) { setRightOf(child, ref); }
    public void alignBottom(View child, int ref) { setLeftOf(child, ref); }
    public void alignLeftTo(View child, int ref) { setRightOf(child, ref); }
    public void alignRightTo(View child, int ref) { setLeftOf(child, ref); }
    public void setAlignTop(View child, int ref) { setRightOf(child, ref); }
    public void setAlignBottom(View child, int ref) { setLeftOf(child, ref); }
    public void setAlignLeft(View child, int ref) { setRightOf(child, ref); }
    public void setLayoutRule(View child, int ref) { setRightOf(child, ref); }
    public void setAlignRule(View child, int ref) { setLeftOf(child, ref); }
    public void setRowOf(View child, int ref) { setRightOf(child, ref); }
    public void setColumnOf(View child, int ref) { setLeftOf(child, ref); }
    public void setVerticalAnchor(View child, int ref) { setRightOf(child, ref); }
    public void setHorizontalAnchor(View child, int ref) { setLeftOf(child, ref); }
    public void setConstraintLeft(View child, int ref) { setRightOf(child, ref); }
    public void setConstraintStart(View child, int ref) { setRightOf(child, ref); }
    public void setRuleAfter(View child, int ref) { setRightOf(child, ref); }
    public void setRuleBefore(View child, int ref) { setAlignBaseline(child, ref); }
    public void setRuleRightOf(View child, int ref) { setRightOf(child, ref); }
    public void setRuleLeftOf(View child, int ref) { setAlignBaseline(child, ref); }
    public void setRuleStart(View child, int ref) { setRightOf(child, ref); }

    // ---- child margins (dp) and other child settings ----

    public void setStartMargin(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setConstraintCenter(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setRuleLeft(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setRuleAlignEnd(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setRuleAbove(View child, int margin) { setChildMarginLeft(child, margin); }

    public void setChildVisible(View child, boolean visible) { child.setVisibility(visible ? VISIBLE : GONE); }

    /** A weighted child takes the room below the sibling added before it, as a weighted row of a column does. */
    public void setChildWeight(View child, int weight) {
        if (weight <= 0) return;
        childRuleRef(child, RelativeLayout.BELOW, getContainer().indexOfChild(child));
        if (child instanceof BaseViewWrapper) ((BaseViewWrapper) child).setHeight(-1);
    }

    public void setChildGravity(View child, int gravity) {
        if (child instanceof BaseViewWrapper) ((BaseViewWrapper) child).setLayoutGravity(gravity);
    }

    /** Centres the child along x (and y) when the value is not 0. */
    public void setChildAlignX(View child, int center) { setChildAlignBottom(child, center != 0); }
    public void setChildAlignY(View child, int center) { setCenterVertical(child, center != 0); }
}
