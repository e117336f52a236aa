/*
 * Wraps a VideoView as a BaseViewWrapper, forwarding playback, seeking, volume, rotation,
 * screen-mode and screenshot calls to it, and turning integer codes into player factories and
 * scale types. onCreateView builds the view and registers a state listener that maps play states
 * 5, 1, 2 and -1 onto four optional callbacks set through setters. getView returns the field
 * filled by onCreateView, so it is null until that has run. setUpVideo or setUpVideoWithHeaders
 * must run before seekTo2, seekForward or seekBackward, because only they create the controller
 * those methods show.
 */
package module.media.player;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

import uikit.core.widget.BaseViewWrapper;

import xyz.doikki.dkplayer.util.Utils;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayerWrapper extends BaseViewWrapper {
    /**
     * Assigned only in onCreateView; every forwarding method reaches it through getView.
     */
    VideoView view;
    /**
     * Replaced by a fresh controller on each setUp call; stays null until one of them runs.
     */
    StandardVideoController controller;

    public VideoPlayerWrapper(Context context) {
        super(context);
    }

    @Override
    public VideoView onCreateView(Context context) {
        view = new VideoView(context);
        view.addOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Only four play-state codes are mapped; any other code, for example 3, triggers
                // no callback.
                if (playState == 5) {
                    dispatchCompletion();
                } else if (playState == 1) {
                    dispatchPreparing();
                } else if (playState == 2) {
                    dispatchPlaying();
                } else if (playState == -1) {
                    dispatchError();
                }
            }
        });
        return view;
    }

    @Override
    public VideoView getView() {
        return view;
    }

    protected String getCurrentPlayer() {
        // The factory is classified by type only; String.format with %s returns the chosen label
        // unchanged, and a factory of none of the three types, including null, yields unknown.
        Object factory = Utils.getCurrentPlayerFactoryInVideoView(getView());
        return String.format("%s",
                factory instanceof ExoMediaPlayerFactory ? "ExoPlayer" :
                        factory instanceof IjkPlayerFactory ? "IjkPlayer" :
                                factory instanceof AndroidMediaPlayerFactory ? "MediaPlayer" :
                                        "unknown");
    }

    /**
     * Sets the source, then builds a new controller with default components titled by videoName
     * and attaches it, dropping any earlier controller reference.
     */
    public final void setUpVideo(String url, String videoName) {
        getView().setUrl(url);
        controller = new StandardVideoController(getContext());
        controller.addDefaultControlComponent(videoName, false);
        getView().setVideoController(controller);
    }

    /**
     * Same sequence as setUpVideo, but the URL is set together with the given request headers.
     */
    public final void setUpVideoWithHeaders(String url, String videoName, HashMap<String, String> headers) {
        getView().setUrl(url,headers);
        controller = new StandardVideoController(getContext());
        controller.addDefaultControlComponent(videoName, false);
        getView().setVideoController(controller);
    }

    /**
     * Codes 1, 2 and 3 select the Android, Ijk and Exo factories; any other value leaves the
     * view's factory as it was.
     */
    public final void setPlayerType(int playerType) {
        if (playerType == 1) {
            getView().setPlayerFactory(AndroidMediaPlayerFactory.create());
        } else if (playerType == 2) {
            getView().setPlayerFactory(IjkPlayerFactory.create());
        } else if (playerType == 3) {
            getView().setPlayerFactory(ExoMediaPlayerFactory.create());
        }
    }

    public final void startVideo() {
        getView().start();
    }

    public final void pauseVideo() {
        getView().pause();
    }

    public final void resumeVideo() {
        getView().resume();
    }

    /**
     * Identical to pauseVideo; both call pause on the view.
     */
    public final void suspendVideo() {
        getView().pause();
    }

    public final void releaseVideo() {
        getView().release();
    }

    /**
     * This and the other methods ending in 2 call the VideoView method of the same base name and
     * return its result unchanged.
     */
    public final long getDuration2() {
        return getView().getDuration();
    }

    public final long getCurrentPosition2() {
        return getView().getCurrentPosition();
    }

    public final int getBufferedPercentage2() {
        return getView().getBufferedPercentage();
    }

    /**
     * Shows the controller after seeking, so a setUp call must have created it first.
     */
    public final void seekTo2(long time) {
        getView().seekTo(time);
        controller.show();
    }

    public final void setMute2(boolean isMute) {
        getView().setMute(isMute);
    }

    public final boolean isMute2() {
        return getView().isMute();
    }

    public final int getCurrentPlayState2() {
        return getView().getCurrentPlayState();
    }

    public final long getTcpSpeed2() {
        return getView().getTcpSpeed();
    }

    public final void setSpeed2(float speed) {
        getView().setSpeed(speed);
    }

    public final void replay2(boolean resetPosition) {
        getView().replay(resetPosition);
    }

    public final void setVolume2(float v1, float v2) {
        getView().setVolume(v1, v2);
    }

    public final void startFullScreen2() {
        getView().startFullScreen();
    }

    public final void stopFullScreen2() {
        getView().stopFullScreen();
    }

    public final boolean isFullScreen2() {
        return getView().isFullScreen();
    }

    public final void setMirrorRotation2(boolean enable) {
        getView().setMirrorRotation(enable);
    }

    public final Bitmap doScreenShot2() {
        return getView().doScreenShot();
    }

    public final void setRotation2(float rotation) {
        getView().setRotation(rotation);
    }

    public final void startTinyScreen2() {
        getView().startTinyScreen();
    }

    public final void stopTinyScreen2() {
        getView().stopTinyScreen();
    }

    /**
     * Target is current position plus the offset: at 10000 with 5000 it seeks to 15000; the sum
     * goes to seekTo as is.
     */
    public final void seekForward(long forwardTimeLength) {
        long totalTimeDuration = getView().getCurrentPosition();
        getView().seekTo(totalTimeDuration + forwardTimeLength);
        controller.show();
    }

    /**
     * Target is current position minus the offset: at 10000 with 3000 it seeks to 7000; a negative
     * result goes to seekTo as is.
     */
    public final void seekBackward(long forwardTimeLength) {
        long totalTimeDuration = getView().getCurrentPosition();
        getView().seekTo(totalTimeDuration - forwardTimeLength);
        controller.show();
    }

    public final void skipPositionWhenPlay2(int position) {
        getView().skipPositionWhenPlay(position);
    }

    /**
     * Only 0, 1 and 2 are passed on, each unchanged; other values leave the scale type as it was.
     */
    public final void setScreenScaleType(int screenScaleType) {
        if (screenScaleType == 0) {
            getView().setScreenScaleType(0);
        } else if (screenScaleType == 1) {
            getView().setScreenScaleType(1);
        } else if (screenScaleType == 2) {
            getView().setScreenScaleType(2);
        }
    }

    /**
     * Public entry to the protected getCurrentPlayer label.
     */
    public final String getCurrentPlayerName() {
        return getCurrentPlayer();
    }

    /**
     * Each of the four callback slots holds one listener; setting again replaces it, setting null
     * clears it, and its dispatch method does nothing while the slot is empty.
     */
    private CompletionCallback completionCallback;
    public interface CompletionCallback {
        void dispatch();
    }
    public final void setCompletionCallback(CompletionCallback completionCallback) {
        this.completionCallback = completionCallback;
    }
    /**
     * Run by the state listener on play state 5; being public, callers can also fire it directly.
     */
    public final void dispatchCompletion() {
        if (completionCallback != null) {
            completionCallback.dispatch();
        }
    }

    private PreparingCallback preparingCallback;
    public interface PreparingCallback {
        void dispatch();
    }
    public final void setPreparingCallback(PreparingCallback preparingCallback) {
        this.preparingCallback = preparingCallback;
    }
    /**
     * Run by the state listener on play state 1.
     */
    public final void dispatchPreparing() {
        if (preparingCallback != null) {
            preparingCallback.dispatch();
        }
    }

    private PlayingCallback playingCallback;
    public interface PlayingCallback {
        void dispatch();
    }
    public final void setPlayingCallback(PlayingCallback playingCallback) {
        this.playingCallback = playingCallback;
    }
    /**
     * Run by the state listener on play state 2.
     */
    public final void dispatchPlaying() {
        if (playingCallback != null) {
            playingCallback.dispatch();
        }
    }

    private ErrorCallback errorCallback;
    public interface ErrorCallback {
        void dispatch();
    }
    public final void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }
    /**
     * Run by the state listener on play state -1.
     */
    public final void dispatchError() {
        if (errorCallback != null) {
            errorCallback.dispatch();
        }
    }
}
