package framework.ui.widget;

import android.content.Context;
import uikit.core.widget.BaseViewWrapper;

/** Stand-in for the app's UI runtime (no registry serves it): another name for BaseViewWrapper, a component. */
public class Component extends BaseViewWrapper {
    public Component(Context context) { super(context); }

    /** The click callback under this name; any component's setOnClickListener / setClickCallback takes it. */
    public interface OnClickListener extends BaseViewWrapper.ClickCallback {
    }
}
