package framework.core.api;

import android.view.MotionEvent;

/** Stand-in for the app's UI runtime (no registry serves it): touch actions. */
public class TouchActions {
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
}
