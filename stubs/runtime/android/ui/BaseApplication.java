package runtime.android.ui;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the Application base. onCreate runs the app's
 * onInit() once, at process start.
 */
public class BaseApplication extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        uikit.core.widget.UiHelper.appStarted(this);
        onInit();
    }

    /** App-wide setup. */
    public void onInit() {
    }
}
