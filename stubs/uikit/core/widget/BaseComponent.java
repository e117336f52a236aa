package uikit.core.widget;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the code-built component (BasePage2). */
public class BaseComponent extends BasePage2 {
    public BaseComponent(Context context) {
        super(context);
    }
}
