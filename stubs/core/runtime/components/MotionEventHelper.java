package core.runtime.components;

import android.view.MotionEvent;

/** Stand-in for the app's UI runtime (no registry serves it): the action of a touch event. */
public class MotionEventHelper {
    /** The action (TouchAction.DOWN, ...), without the pointer index. */
    public static int actionOf(MotionEvent event) {
        return event.getActionMasked();
    }
}
