package framework.ui.core;

import android.view.MotionEvent;

/** Stand-in for the app's UI runtime (no registry serves it): the action of a touch event. */
public class MotionHelper {
    /** The action (MotionAction.UP, ...), without the pointer index. */
    public static int getAction(MotionEvent event) {
        return event.getActionMasked();
    }
}
