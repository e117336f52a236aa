package uikit.core.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a repeating timer on the main thread's Handler.
 * Setting a delay (setInterval, schedule, scheduleDelay, setDelay, start) starts it anew: the callback runs
 * every that many milliseconds until the delay is set to 0. A callback may change the delay itself.
 */
public class DelayedTask {
    public interface OnTickHandler {
        void dispatch();
    }
    public interface TimerCallback {
        void dispatch();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval;
    private boolean pending;
    private TimerCallback callback;
    private OnTickHandler tickHandler;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (callback != null) callback.dispatch();
            if (tickHandler != null) tickHandler.dispatch();
            if (interval > 0 && !pending) post();
        }
    };

    private void post() {
        handler.postDelayed(tick, interval);
        pending = true;
    }

    /** 设置计时器延迟: runs the callback every ms milliseconds from now; 0 stops. */
    public void setInterval(int ms) {
        handler.removeCallbacks(tick);
        pending = false;
        interval = Math.max(0, ms);
        if (interval > 0) post();
    }

    public void schedule(int ms) { setInterval(ms); }
    public void scheduleDelay(int ms) { setInterval(ms); }
    public void setDelay(int ms) { setInterval(ms); }
    public void start(int ms) { setInterval(ms); }

    /** 当计时结束后调此方法. */
    public void setTimerCallback(TimerCallback callback) {
        this.callback = callback;
    }

    public void setCallback(TimerCallback callback) { setTimerCallback(callback); }

    public void setOnTickHandler(OnTickHandler handler) {
        tickHandler = handler;
    }
}
