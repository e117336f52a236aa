package framework.core.api;

import uikit.core.widget.DelayedTask;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the repeating timer (DelayedTask). */
public class DelayTimer extends DelayedTask {
    public interface TimerCallback extends DelayedTask.TimerCallback {
    }
}
