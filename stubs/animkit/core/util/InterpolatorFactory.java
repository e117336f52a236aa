package animkit.core.util;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/** Stand-in for the app's UI runtime (no registry serves it): the default animation interpolator. */
public class InterpolatorFactory {
    /** Android's default: starts and ends slowly. */
    public static Interpolator createDefault() {
        return new AccelerateDecelerateInterpolator();
    }

    public static Interpolator createInterpolator() { return createDefault(); }
    public static Interpolator defaultInterpolator() { return createDefault(); }
    public static Interpolator newInterpolator() { return createDefault(); }
}
