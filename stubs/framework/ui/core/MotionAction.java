package framework.ui.core;

import android.view.MotionEvent;

/** Stand-in for the app's UI runtime (no registry serves it): touch actions. */
public class MotionAction {
    public static final int UP = MotionEvent.ACTION_UP;
}
