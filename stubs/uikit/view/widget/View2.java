package uikit.view.widget;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the code-built component (BasePage2). */
public class View2 extends uikit.core.widget.BasePage2 {
    public View2(Context context) {
        super(context);
    }
}
