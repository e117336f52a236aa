package uikit.core.widget;

import android.view.animation.Animation;

/** Stand-in for the app's UI runtime (no registry serves it): settings of a view animation. */
public class AnimationHelper {
    /** 设置动画执行的时间（以毫秒为单位）. */
    public static void setDuration(Animation animation, long ms) {
        animation.setDuration(ms);
    }

    /** How long the animation plays, in ms (the files give each of their shared animations its length this way). */
    public static void playAfter(Animation animation, long ms) { setDuration(animation, ms); }

    /** 设置动画结束时是否保持动画的最后状态. */
    public static void setFillAfter(Animation animation, boolean fillAfter) {
        animation.setFillAfter(fillAfter);
    }
}
