package uikit.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a linear layout (线性布局), horizontal unless set
 * vertical. Children stack in the order they are added; the child forms that name a child and a number set that
 * child's margins (dp) in this layout.
 */
public class ContainerView extends BaseViewWrapper {
    public ContainerView(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        return new LinearLayout(context);
    }

    public LinearLayout getLinearLayout() {
        return (LinearLayout) view;
    }

    // ---- direction and gravity ----

    public void setVertical(boolean vertical) {
        getLinearLayout().setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /** LinearLayout orientation: 1 vertical, anything else horizontal. */
    public void setOrientation(int orientation) { setVertical(orientation == LinearLayout.VERTICAL); }
    public void setWeighted(boolean vertical) { setVertical(vertical); }
    public void setAutoResize(boolean vertical) { setVertical(vertical); }
    public void setAutoFit(boolean vertical) { setVertical(vertical); }
    public void setExpandable(boolean vertical) { setVertical(vertical); }
    public void setFillWidth(boolean vertical) { setVertical(vertical); }
    public void setCentered(boolean vertical) { setVertical(vertical); }
    public void setFillParent(boolean vertical) { setVertical(vertical); }
    public void setClipToRound(boolean vertical) { setVertical(vertical); }
    public void setClipToBounds(boolean vertical) { setVertical(vertical); }
    /** In a linear layout this form gives the direction (the files set clicks apart); see setVertical. */
    @Override
    public void setTouchable(boolean vertical) { setVertical(vertical); }

    /** Where the children sit inside this layout. */
    public void setGravity(int gravity) { getLinearLayout().setGravity(gravity); }
    public void setContentGravity(int gravity) { setGravity(gravity); }

    /** Empty space of the given dp between neighbouring children. */
    public void setSpacing(int spacing) {
        GradientDrawable gap = new GradientDrawable();
        gap.setColor(Color.TRANSPARENT);
        gap.setSize(dp(spacing), dp(spacing));
        getLinearLayout().setDividerDrawable(gap);
        getLinearLayout().setShowDividers(spacing > 0 ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
    }

    /** Whether this layout passes scrolling on to a scrolling parent. */
    public void setScrollEnabled(boolean enabled) { setNestedScrollingEnabled(enabled); }

    /** Text size (sp) of the text views already inside this layout, at any depth. */
    public void setTextSize(int size) { setTextSize(this, size); }

    private static void setTextSize(android.view.ViewGroup group, int size) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.TextView) ((android.widget.TextView) child).setTextSize(size);
            else if (child instanceof android.view.ViewGroup) setTextSize((android.view.ViewGroup) child, size);
        }
    }

    // ---- adding children ----

    /** Android's addView puts a child in the row too; only the wrapped row itself goes in the frame. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (view == null || child == view) super.addView(child, index, params);
        else getLinearLayout().addView(child, index, paramsFor(child, getLinearLayout()));
    }

    /** Android's removeView takes a child out of the row as well. */
    @Override
    public void removeView(View child) {
        if (view == null || child == view) super.removeView(child);
        else getLinearLayout().removeView(child);
    }

    public void addItem(View child) { addComponent(child); }
    public void addChildView(View child) { addComponent(child); }

    /** Puts child (moved if it is already here) at index; an index past the end puts it last. */
    public void addComponentAt(View child, int index) {
        if (child.getParent() == getLinearLayout()) getLinearLayout().removeView(child);
        getLinearLayout().addView(child, Math.min(index, getLinearLayout().getChildCount()), paramsFor(child, getLinearLayout()));
    }

    /** Adds child (unless it is already here) and sets its layout gravity. */
    public void addComponentGravity(View child, int gravity) {
        if (child.getParent() != getLinearLayout()) addComponent(child);
        setLayoutGravity(child, gravity);
    }

    /** Adds child (unless it is already here) with the same margin on all sides. */
    public void addComponentWithMargin(View child, int margin) {
        if (child.getParent() != getLinearLayout()) addComponent(child);
        setChildMargin(child, margin);
    }

    public void addComponentWithLeftMargin(View child, int margin) {
        if (child.getParent() != getLinearLayout()) addComponent(child);
        setChildMarginLeft(child, margin);
    }

    public void setLayoutGravity(View child, int gravity) {
        if (child instanceof BaseViewWrapper) {
            ((BaseViewWrapper) child).setLayoutGravity(gravity);
        } else if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.gravity = gravity;
            child.setLayoutParams(lp);
        }
    }

    /** Centres the child across this layout. */
    public void setCenterRule(View child, int unused) { setLayoutGravity(child, Gravity.CENTER); }

    // ---- child margins (dp) ----

    public void setAbove(View child, int margin) { setChildMarginBottom(child, margin); }
    public void setTopOf(View child, int margin) { setChildMarginTop(child, margin); }
    public void setBottomOf(View child, int margin) { setChildMarginBottom(child, margin); }
    public void setTopMargin(View child, int margin) { setChildMarginTop(child, margin); }
    public void setBottomMargin(View child, int margin) { setChildMarginBottom(child, margin); }
    public void setChildTopMargin(View child, int margin) { setChildMarginTop(child, margin); }
    public void setChildBottomMargin(View child, int margin) { setChildMarginBottom(child, margin); }
    public void setChildSpacingTop(View child, int margin) { setChildMarginTop(child, margin); }
    public void setChildSpacingBottom(View child, int margin) { setChildMarginBottom(child, margin); }
    public void alignTop(View child, int margin) { setChildMarginTop(child, margin); }
    public void alignAbove(View child, int margin) { setChildMarginTop(child, margin); }
    public void alignBelow(View child, int margin) { setChildMarginBottom(child, margin); }
    /** Space on the child's left: it sits right of what comes before it. */
    public void setRightOf(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setToRightOf(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setLeftOf(View child, int margin) { setChildMarginRight(child, margin); }
    public void setConstraintTop(View child, int margin) { setChildMarginTop(child, margin); }
    public void setConstraintBottom(View child, int margin) { setChildMarginBottom(child, margin); }
    public void setConstraintLeft(View child, int margin) { setChildMarginLeft(child, margin); }
    public void setConstraintRight(View child, int margin) { setChildMarginRight(child, margin); }
    public void setConstraintMargin(View child, int margin) { setChildMarginTop(child, margin); }
    public void setRuleAlignTop(View child, int margin) { setChildMarginTop(child, margin); }
    public void setRuleParent(View child, int margin) { setChildMarginTop(child, margin); }
    public void setRuleRight(View child, int margin) { setChildMarginTop(child, margin); }
    public void setRuleWeight(View child, int margin) { setChildMarginTop(child, margin); }
    public void setOffset(View child, int margin) { setChildMarginTop(child, margin); }
    public void setAlignment(View child, int margin) { setChildMarginRight(child, margin); }
}
