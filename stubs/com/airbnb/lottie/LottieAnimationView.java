package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Stand-in for the outside Lottie renderer (com.airbnb.lottie, not on the class path): a plain view that keeps
 * the animation JSON and the images given for it, and runs the playback clock (progress 0 to 1 over the
 * animation's length, looping if asked) without drawing the vector frames. The length comes from the
 * animation's frame rate ("fr") and in/out frames ("ip", "op"); text that is no animation gives nothing to play.
 */
public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator;
    private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
    private String animationJson;
    private long duration;

    public LottieAnimationView(Context context) {
        super(context);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    /** Loads the animation from an asset of that name, or else from a file at that path. */
    public void setAnimation(String name) {
        String json = null;
        try {
            json = read(getContext().getAssets().open(name));
        } catch (Exception e) {
            try {
                json = read(new FileInputStream(new File(name)));
            } catch (Exception e2) {
                json = null;
            }
        }
        setAnimationFromJson(json);
    }

    public void setAnimationFromJson(String json) {
        animationJson = json;
        duration = 0;
        images.clear();
        try {
            JSONObject o = new JSONObject(json);
            double fr = o.optDouble("fr", 0);
            double frames = o.optDouble("op", 0) - o.optDouble("ip", 0);
            if (fr > 0 && frames > 0) duration = Math.round(frames / fr * 1000);
        } catch (Exception e) {
            duration = 0;
        }
        if (duration <= 0) animator.cancel();
        else animator.setDuration(duration);
    }

    /** Starts from the beginning; does nothing without a playable animation. */
    public void playAnimation() {
        if (duration <= 0) return;
        animator.cancel();
        animator.start();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    /** Sets the image the animation names imageName; returns the one it replaces. */
    public Bitmap updateBitmap(String imageName, Bitmap bitmap) {
        return images.put(imageName, bitmap);
    }

    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
