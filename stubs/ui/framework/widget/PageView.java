package ui.framework.widget;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the code-built component (BasePage2). */
public class PageView extends uikit.core.widget.BasePage2 {
    public PageView(Context context) {
        super(context);
    }
}
