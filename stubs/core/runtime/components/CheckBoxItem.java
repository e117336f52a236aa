package core.runtime.components;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import uikit.core.widget.TextLabel;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a check box with its text, wrapping an Android
 * CheckBox. A tap toggles the box and then runs the component's click callback.
 */
public class CheckBoxItem extends TextLabel {
    public CheckBoxItem(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        CheckBox box = new CheckBox(context);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
        return box;
    }

    @Override
    public CheckBox getView() {
        return (CheckBox) view;
    }

    public void setChecked(boolean checked) {
        getView().setChecked(checked);
    }
}
