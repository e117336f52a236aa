package framework.core.api;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for ContainerView, a linear layout. */
public class LinearLayout extends uikit.core.widget.ContainerView {
    public LinearLayout(Context context) { super(context); }
}
