package framework.ui.widget;

import uikit.core.widget.DelayedTask;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the repeating timer (DelayedTask). */
public class Ticker extends DelayedTask {
    public interface OnTickListener extends DelayedTask.TimerCallback {
    }

    public void setOnTickListener(OnTickListener listener) {
        setTimerCallback(listener);
    }
}
