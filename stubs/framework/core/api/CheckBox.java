package framework.core.api;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name of the check box, CheckBoxItem. */
public class CheckBox extends core.runtime.components.CheckBoxItem {
    public CheckBox(Context context) { super(context); }
}
