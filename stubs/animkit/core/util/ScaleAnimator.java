package animkit.core.util;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/** Stand-in for the app's UI runtime (no registry serves it): makes scale animations. */
public class ScaleAnimator {
    /**
     * A scale from (fromX, fromY) to (toX, toY) about a pivot; pivotXType / pivotYType are Animation.ABSOLUTE (0),
     * RELATIVE_TO_SELF (1) or RELATIVE_TO_PARENT (2).
     */
    public static ScaleAnimation create(double fromX, double toX, double fromY, double toY,
                                        double pivotX, double pivotY, int pivotXType, int pivotYType) {
        return new ScaleAnimation((float) fromX, (float) toX, (float) fromY, (float) toY,
                pivotXType, (float) pivotX, pivotYType, (float) pivotY);
    }

    public static ScaleAnimation createScale(double fromX, double toX, double fromY, double toY,
                                             double pivotX, double pivotY, int pivotXType, int pivotYType) {
        return create(fromX, toX, fromY, toY, pivotX, pivotY, pivotXType, pivotYType);
    }

    public static ScaleAnimation newScaleAnimation(double fromX, double toX, double fromY, double toY,
                                                   double pivotX, double pivotY, int pivotXType, int pivotYType) {
        return create(fromX, toX, fromY, toY, pivotX, pivotY, pivotXType, pivotYType);
    }

    public static void setInterpolator(Animation animation, Interpolator interpolator) {
        animation.setInterpolator(interpolator);
    }

    public static void apply(Animation animation, Interpolator interpolator) { setInterpolator(animation, interpolator); }
}
