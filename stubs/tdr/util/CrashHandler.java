package tdr.util;

import android.util.Log;

/**
 * Stand-in for the app maker's debug helpers (tdr.util, not on the class path): on init, an uncaught exception
 * is written to the log (tag "CrashHandler") before the handler that was installed before it runs.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current == this) return;
        previous = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("CrashHandler", "Uncaught exception in thread " + thread.getName(), error);
        if (previous != null) previous.uncaughtException(thread, error);
    }
}
