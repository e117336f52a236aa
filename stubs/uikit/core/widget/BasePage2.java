package uikit.core.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a component built in code. A FrameLayout whose
 * constructor runs onInit() at once (callers touch its fields right after new); setLayout puts the root view in.
 * Its load hook, which the files name in many forms, runs once, when the component is first attached to a
 * window — after the host has set fields such as hostForm.
 */
public class BasePage2 extends BaseViewWrapper {
    private boolean loaded;

    public BasePage2(Context context) {
        super(context);
        onInit();
    }

    /** Builds the component's views. */
    public void onInit() {
    }

    /** The component's root view, laid out by its own size and margin settings. */
    public void setLayout(View root) {
        removeAllViews();
        addComponent(root);
    }

    /** Added with no width of its own, the component takes the width where it is added when its root fills. */
    @Override
    public ViewGroup.LayoutParams buildLayoutParams(ViewGroup parent) {
        ViewGroup.LayoutParams lp = super.buildLayoutParams(parent);
        ViewGroup.LayoutParams root = getChildCount() == 1 ? getChildAt(0).getLayoutParams() : null;
        if (layoutWidth == ViewGroup.LayoutParams.WRAP_CONTENT && root != null && root.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return lp;
    }

    /** The view to put in a parent: the component itself. */
    public View getContentView() {
        return this;
    }

    // ---- the page (Activity) this component is shown in ----

    public Activity getActivity() {
        return UiHelper.activityOf(getContext());
    }

    public Activity getHostActivity() { return getActivity(); }
    public Activity getHostPage() { return getActivity(); }
    public Activity getHost() { return getActivity(); }
    public Activity getOwnerPage() { return getActivity(); }
    public Activity getParentPage() { return getActivity(); }

    // ---- load hooks (run once, in this order, on the first attach to a window) ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) return;
        loaded = true;
        onLoad();
        onLoaded();
        onShow();
        onStart();
        onAfterInit();
        loadCards();
        bindListeners();
        onRefresh();
    }

    public void onLoad() {
    }

    public void onLoaded() {
    }

    public void onShow() {
    }

    public void onStart() {
    }

    public void onAfterInit() {
    }

    public void loadCards() {
    }

    public void bindListeners() {
    }

    public void onRefresh() {
    }
}
