package framework.core.api;

import android.view.MotionEvent;

/** Stand-in for the app's UI runtime (no registry serves it): the action of a touch event. */
public class TouchEvents {
    /** The action (TouchActions.ACTION_UP, ...), without the pointer index. */
    public static int getAction(MotionEvent event) {
        return event.getActionMasked();
    }
}
