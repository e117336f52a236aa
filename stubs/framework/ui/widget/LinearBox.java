package framework.ui.widget;

import android.content.Context;
import android.view.View;
import uikit.core.widget.BaseViewWrapper;

/** Stand-in for the app's UI runtime (no registry serves it): another name for ContainerView, a linear layout. */
public class LinearBox extends uikit.core.widget.ContainerView {
    public LinearBox(Context context) { super(context); }

    /** The child's share of the free space in this layout. */
    public void setWeight(View child, double weight) {
        if (child instanceof BaseViewWrapper) {
            ((BaseViewWrapper) child).setWeight(weight);
        } else if (child.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
            lp.weight = (float) weight;
            child.setLayoutParams(lp);
        }
    }
}
