package framework.runtime.core;

import android.content.Context;
import uikit.view.widget.HorizontalScrollBox;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the horizontal scroll view. */
public class HorizontalScrollContainer extends HorizontalScrollBox {
    public HorizontalScrollContainer(Context context) { super(context); }

    public void setScrollBarEnabled(boolean enabled) { setScrollBarVisible(enabled); }
}
