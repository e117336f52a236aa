package framework.ui.core;

import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/** Stand-in for the app's UI runtime (no registry serves it): makes view animations. */
public class AnimationFactory {
    /** 创建自定义变换（旋转）: from and to degrees about the pivot point (px). */
    public static RotateAnimation createRotate(double fromDegrees, double toDegrees, double pivotX, double pivotY) {
        return new RotateAnimation((float) fromDegrees, (float) toDegrees, (float) pivotX, (float) pivotY);
    }

    /** A move from (fromX, fromY) to (toX, toY), offsets in px. */
    public static TranslateAnimation createMove(double fromX, double toX, double fromY, double toY) {
        return new TranslateAnimation((float) fromX, (float) toX, (float) fromY, (float) toY);
    }
}
