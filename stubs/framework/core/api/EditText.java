package framework.core.api;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name of the input field, InputField. */
public class EditText extends uikit.core.widget.InputField {
    public EditText(Context context) { super(context); }

    public void setMultiLine(boolean multiLine) { setMultiline(multiLine); }

    public void setTextWatch(boolean enabled) { setTextChangeEnabled(enabled); }

    public void setTextChangeListener(TextChangeCallback callback) { setTextChangeCallback(callback); }
}
