package core.runtime.components;

import android.view.MotionEvent;

/** Stand-in for the app's UI runtime (no registry serves it): touch actions. */
public class TouchAction {
    public static final int DOWN = MotionEvent.ACTION_DOWN;
    public static final int UP = MotionEvent.ACTION_UP;
}
