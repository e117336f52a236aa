package runtime.android.ui;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the code-built component (BasePage2). */
public class CustomComponent extends uikit.core.widget.BasePage2 {
    public CustomComponent(Context context) {
        super(context);
    }
}
