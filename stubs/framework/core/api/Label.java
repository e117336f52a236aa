package framework.core.api;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name of the text label, TextLabel. */
public class Label extends uikit.core.widget.TextLabel {
    public Label(Context context) { super(context); }
}
