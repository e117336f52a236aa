/*
 * A video view that asks its factory for an android.media.MediaPlayer in openPlayer and prepares
 * it asynchronously. When it is prepared, it applies any pending start position, the volume and
 * the speed. Each player callback checks that its player is still the current one, so a released
 * player cannot change the state. onMeasure sizes the TextureView from the video size and the
 * scale type. moveTo detaches the view into the activity's content view for full or tiny screen,
 * and restoreScreen puts it back in its old parent at its old index.
 */
package xyz.doikki.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

import uikit.core.widget.HttpClient;
import xyz.doikki.videocontroller.StandardVideoController;

/**
 * Stand-in for the outside video player library (xyz.doikki, not on the class path): a plain video view that
 * plays through an android.media.MediaPlayer (made by its PlayerFactory) on a TextureView. Network addresses
 * go through the app runtime's HttpClient.mapUrl. Play states: -1 error, 0 idle, 1 preparing, 2 playing,
 * 3 paused, 5 completed. Screen scale types: 0 fit keeping the aspect ratio, 1 stretch to the view, 2 crop.
 */
public class BaseVideoView extends FrameLayout {
    /**
     * The library numbers its states differently: it has a prepared state and buffering states,
     * which this stub never sets, so its playing and paused have other numbers; code that compares
     * raw numbers rather than these constants behaves differently here.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 5;

    private static final int MODE_NORMAL = 0;
    private static final int MODE_FULL = 1;
    private static final int MODE_TINY = 2;

    private PlayerFactory playerFactory = AndroidMediaPlayerFactory.create();
    private MediaPlayer player;
    private final TextureView textureView;
    private Surface surface;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long skipPosition;
    private int bufferedPercentage;
    private boolean mute;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float speed = 1f;
    private int scaleType;
    private int videoWidth;
    private int videoHeight;
    private View controller;
    private final ArrayList<SimpleOnStateChangeListener> listeners = new ArrayList<SimpleOnStateChangeListener>();

    private int screenMode = MODE_NORMAL;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalUiFlags;

    public BaseVideoView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                surface = new Surface(st);
                if (player != null) player.setSurface(surface);
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (player != null) player.setSurface(null);
                if (surface != null) surface.release();
                surface = null;
                return true;
            }

            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        skipPosition = 0;
    }

    public void setPlayerFactory(PlayerFactory factory) {
        if (factory != null) playerFactory = factory;
    }

    public PlayerFactory getPlayerFactory() {
        return playerFactory;
    }

    public void setVideoController(StandardVideoController c) {
        if (controller != null) removeView(controller);
        controller = c;
        if (c != null) {
            if (c.getParent() instanceof ViewGroup) ((ViewGroup) c.getParent()).removeView(c);
            addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnStateChangeListener(SimpleOnStateChangeListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void start() {
        playWhenReady = true;
        if (state == STATE_IDLE || state == STATE_ERROR) {
            openPlayer();
        } else if (state == STATE_COMPLETED) {
            replay(true);
        } else if (state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
            applySpeed();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) start();
    }

    public void release() {
        releasePlayer();
        playWhenReady = false;
        bufferedPercentage = 0;
        if (screenMode != MODE_NORMAL) restoreScreen();
        setState(STATE_IDLE);
    }

    /** Plays the address again: from the start when resetPosition, else from where it is now. */
    public void replay(boolean resetPosition) {
        long at = resetPosition ? 0 : getCurrentPosition();
        releasePlayer();
        skipPosition = at;
        playWhenReady = true;
        openPlayer();
    }

    public long getDuration() {
        return inPlayback() ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return inPlayback() ? player.getCurrentPosition() : 0;
    }

    public int getBufferedPercentage() {
        return player == null ? 0 : bufferedPercentage;
    }

    /** Seeks within the video (clamped to it); before the video is ready it sets where playback starts. */
    public void seekTo(long position) {
        if (inPlayback()) {
            long duration = player.getDuration();
            long to = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
            player.seekTo((int) to);
        } else {
            skipPosition = Math.max(0, position);
        }
    }

    public void skipPositionWhenPlay(int position) {
        skipPosition = Math.max(0, position);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    public boolean isMute() {
        return mute;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        applyVolume();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public int getCurrentPlayState() {
        return state;
    }

    /** Network speed in bytes per second; MediaPlayer does not report it, so this is 0. */
    public long getTcpSpeed() {
        return 0;
    }

    /**
     * In the library, types 1 and 2 force a 16:9 and a 4:3 ratio; in this stub, 1 stretches to the
     * view and 2 crops.
     */
    public void setScreenScaleType(int type) {
        scaleType = type;
        requestLayout();
    }

    public void setMirrorRotation(boolean enable) {
        textureView.setScaleX(enable ? -1f : 1f);
    }

    /** The current frame, or null when no frame has been drawn. */
    public Bitmap doScreenShot() {
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    public void startFullScreen() {
        moveTo(MODE_FULL);
    }

    public void stopFullScreen() {
        if (screenMode == MODE_FULL) restoreScreen();
    }

    public boolean isFullScreen() {
        return screenMode == MODE_FULL;
    }

    public void startTinyScreen() {
        moveTo(MODE_TINY);
    }

    public void stopTinyScreen() {
        if (screenMode == MODE_TINY) restoreScreen();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int tw = w;
        int th = h;
        if (videoWidth > 0 && videoHeight > 0 && w > 0 && h > 0 && scaleType != 1) {
            float sx = (float) w / videoWidth;
            float sy = (float) h / videoHeight;
            float s = scaleType == 2 ? Math.max(sx, sy) : Math.min(sx, sy);
            tw = Math.round(videoWidth * s);
            th = Math.round(videoHeight * s);
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(th, MeasureSpec.EXACTLY));
    }

    private void openPlayer() {
        if (url == null || url.length() == 0) return;
        releasePlayer();
        final MediaPlayer mp = playerFactory.createPlayer(getContext());
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer p) {
                if (p != player) return;
                if (skipPosition > 0) p.seekTo((int) skipPosition);
                skipPosition = 0;
                applyVolume();
                if (playWhenReady) {
                    p.start();
                    setState(STATE_PLAYING);
                    applySpeed();
                } else {
                    setState(STATE_PAUSED);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer p) {
                if (p == player) setState(STATE_COMPLETED);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) setState(STATE_ERROR);
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                bufferedPercentage = percent;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        if (surface != null) mp.setSurface(surface);
        try {
            mp.setDataSource(getContext(), Uri.parse(HttpClient.mapUrl(url)), headers);
            setState(STATE_PREPARING);
            mp.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            try {
                mp.reset();
            } catch (Exception e) {
                // already unusable
            }
            mp.release();
        }
    }

    private boolean inPlayback() {
        return player != null && (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED);
    }

    private void applyVolume() {
        if (player == null) return;
        if (mute) player.setVolume(0f, 0f);
        else player.setVolume(leftVolume, rightVolume);
    }

    private void applySpeed() {
        if (player == null || state != STATE_PLAYING) return;
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        } catch (Exception e) {
            // this source or state takes no speed
        }
    }

    private void setState(int s) {
        if (state == s) return;
        state = s;
        for (SimpleOnStateChangeListener l : new ArrayList<SimpleOnStateChangeListener>(listeners)) {
            l.onPlayStateChanged(s);
        }
    }

    private Activity findActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private void moveTo(int mode) {
        if (screenMode == mode) return;
        if (screenMode != MODE_NORMAL) restoreScreen();
        Activity activity = findActivity();
        if (activity == null || !(getParent() instanceof ViewGroup)) return;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) return;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        LayoutParams lp;
        if (mode == MODE_FULL) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            View decor = activity.getWindow().getDecorView();
            normalUiFlags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            int width = content.getWidth() > 0 ? content.getWidth() / 2 : getResources().getDisplayMetrics().widthPixels / 2;
            lp = new LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.END);
            int margin = Math.round(16 * getResources().getDisplayMetrics().density);
            lp.setMargins(margin, margin, margin, margin);
        }
        content.addView(this, lp);
        screenMode = mode;
    }

    private void restoreScreen() {
        Activity activity = findActivity();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (screenMode == MODE_FULL && activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(normalUiFlags);
        }
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        }
        normalParent = null;
        normalParams = null;
        screenMode = MODE_NORMAL;
    }

    /** Hears play-state changes; override what is needed. */
    public static class SimpleOnStateChangeListener {
        public void onPlayStateChanged(int playState) {
        }
    }
}
