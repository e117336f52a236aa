/*
 * Wraps a Lottie animation view as a page that loads an animation from a name, raw JSON or encoded
 * JSON and starts it if nothing is already playing. When the view is created, an update listener
 * is attached that reports each frame's progress as a percentage through notifyProgress to one
 * optional ProgressListener. The other calls turn looping on or off, cancel playback, and replace
 * a named image in the animation with a drawable resource.
 */
package app.Help.Test;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.LottieAnimationView;

import uikit.core.widget.BaseViewWrapper;
import app.core.support.EncodingUtil;

public class LottiePage extends BaseViewWrapper {
    private ProgressListener progressListener;

    public LottiePage(Context context) {
        super(context);
    }

    @Override
    public LottieAnimationView onCreateView(Context context) {
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction runs from 0 to 1, so multiplying by 100 gives a percentage;
                // for example, 0.25 is reported as 25.0.
                notifyProgress(animation.getAnimatedFraction() * 100.0f);
            }
        });
        return lottieAnimationView;
    }

    @Override
    public LottieAnimationView getView() {
        return (LottieAnimationView) this.view;
    }

    public final void playAnimationFile(String file) {
        getView().setAnimation(file);
        if (!getView().isAnimating()) {
            getView().playAnimation();
        }
    }

    public final void playAnimationPath(String path) {
        getView().setAnimation(path);
        if (!getView().isAnimating()) {
            getView().playAnimation();
        }
    }

    public final void playAnimationJson(String json) {
        getView().setAnimationFromJson(json);
        if (!getView().isAnimating()) {
            getView().playAnimation();
        }
    }

    public final void playEncodedAnimationJson(String encodedJson) {
        // The decoded text must be valid Lottie JSON for setAnimationFromJson to load it.
        String decoded = EncodingUtil.decode(encodedJson, "UTF-8");
        getView().setAnimationFromJson(decoded);
        if (!getView().isAnimating()) {
            getView().playAnimation();
        }
    }

    public final void setLooping(boolean looping) {
        getView().loop(looping);
    }

    public final void stopAnimation() {
        getView().cancelAnimation();
    }

    public final void setImageResource(String imageName, int resId) {
        // The resource is decoded into a Bitmap and swapped in for the animation image whose id is
        // imageName.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        getView().updateBitmap(imageName, bitmap);
    }

    public final void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public final void notifyProgress(double progress) {
        // The listener is copied to a local so that the check and the call see the same listener.
        ProgressListener l = progressListener;
        if (l != null) {
            l.dispatch(progress);
        }
    }

    public interface ProgressListener {
        void dispatch(double progress);
    }
}
