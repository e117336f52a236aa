package framework.core.api;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for RelativeContainerView. */
public class RelativeLayout extends uikit.core.widget.RelativeContainerView {
    public RelativeLayout(Context context) { super(context); }
}
