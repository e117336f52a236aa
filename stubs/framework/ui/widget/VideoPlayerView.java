package framework.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.HttpClient;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a video player on android.widget.VideoView.
 * Network addresses go through HttpClient.mapUrl. Reports prepared, completion (false = the end was reached,
 * true = a playback error), state changes (true = playback stalled: still buffering or still not prepared after
 * STALL_MS, false = it moves again) and, when the control mode allows it, a held long press as fast-forward.
 * The primary level picks the variant stream of an HLS master playlist (0 = the address as given, n = the n-th
 * variant), the secondary level the audio track (0 = default, n = the n-th audio track).
 */
public class VideoPlayerView extends BaseViewWrapper {
    /** Control mode flags: a tap pauses or resumes, a held long press fast-forwards. */
    public static final int CONTROL_TAP_PAUSE = 1;
    public static final int CONTROL_LONG_PRESS_FORWARD = 4;
    /** How long buffering (or preparing) may last before the state listener hears about a stall. */
    public static final long STALL_MS = 15000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private VideoView videoView;
    private TextView titleView;
    private MediaPlayer mediaPlayer;
    private int generation;
    private boolean wantStart;
    private float speed = 1.0f;
    private int primaryLevel;
    private int secondaryLevel;
    private int controlMode;
    private boolean fastForwarding;
    private boolean stalled;

    private OnCompletionListener completionListener;
    private OnFastForwardPressListener fastForwardPressListener;
    private OnFastForwardReleaseListener fastForwardReleaseListener;
    private OnPreparedListener preparedListener;
    private OnStateChangeListener stateChangeListener;

    private final Runnable stallCheck = new Runnable() {
        public void run() {
            stalled = true;
            if (stateChangeListener != null) stateChangeListener.dispatch(true);
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setShadowLayer(2, 1, 1, 0xFF000000);
        titleView.setPadding(12, 8, 12, 8);
        titleView.setSingleLine(true);
        titleView.setVisibility(View.GONE);
        addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                onVideoPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                MAIN.removeCallbacks(stallCheck);
                if (completionListener != null) completionListener.dispatch(false);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MAIN.removeCallbacks(stallCheck);
                if (completionListener != null) completionListener.dispatch(true);
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    MAIN.removeCallbacks(stallCheck);
                    MAIN.postDelayed(stallCheck, STALL_MS);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    movedAgain();
                }
                return false;
            }
        });
        final GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if ((controlMode & CONTROL_TAP_PAUSE) == 0) return false;
                if (videoView.isPlaying()) videoView.pause();
                else videoView.start();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if ((controlMode & CONTROL_LONG_PRESS_FORWARD) == 0) return;
                fastForwarding = true;
                if (fastForwardPressListener != null) fastForwardPressListener.dispatch();
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (controlMode == 0) return false;
                gestures.onTouchEvent(event);
                int action = event.getActionMasked();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && fastForwarding) {
                    fastForwarding = false;
                    if (fastForwardReleaseListener != null) fastForwardReleaseListener.dispatch();
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(Context context) {
        videoView = new VideoView(context);
        return videoView;
    }

    /** Plays url under the title name (a network address). */
    public void play(String name, String url) {
        titleView.setText(name == null ? "" : name);
        setVideoPath(url, true);
    }

    /** Opens a video: a network address when isNetwork, else a local file path. */
    public void setVideoPath(final String path, final boolean isNetwork) {
        final int gen = ++generation;
        stalled = false;
        MAIN.removeCallbacks(stallCheck);
        if (path == null || path.length() == 0) return;
        MAIN.postDelayed(stallCheck, STALL_MS);
        if (!isNetwork) {
            videoView.setVideoPath(path);
            return;
        }
        final String mapped = HttpClient.mapUrl(path);
        if (primaryLevel <= 0 || !mapped.toLowerCase().contains(".m3u8")) {
            videoView.setVideoURI(Uri.parse(mapped));
            return;
        }
        final int level = primaryLevel;
        new Thread(new Runnable() {
            public void run() {
                final String chosen = pickVariant(mapped, level);
                MAIN.post(new Runnable() {
                    public void run() {
                        if (gen != generation) return;
                        videoView.setVideoURI(Uri.parse(chosen));
                        if (wantStart) videoView.start();
                    }
                });
            }
        }).start();
    }

    public void start() {
        wantStart = true;
        videoView.start();
        applySpeed();
    }

    public void pause() {
        wantStart = false;
        MAIN.removeCallbacks(stallCheck);
        videoView.pause();
    }

    public void stop() {
        wantStart = false;
        generation++;
        MAIN.removeCallbacks(stallCheck);
        fastForwarding = false;
        mediaPlayer = null;
        videoView.stopPlayback();
    }

    public void stopPlayback() {
        stop();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public void setPrimaryLevel(int level) {
        primaryLevel = level;
    }

    public void setSecondaryLevel(int level) {
        secondaryLevel = level;
        applyAudioTrack();
    }

    /** mode: CONTROL_* flags (0 = no touch control); showTitle: the name given to play is shown over the video. */
    public void setControlMode(int mode, boolean showTitle) {
        controlMode = mode;
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnFastForwardPressListener(OnFastForwardPressListener l) {
        fastForwardPressListener = l;
    }

    public void setOnFastForwardReleaseListener(OnFastForwardReleaseListener l) {
        fastForwardReleaseListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnStateChangeListener(OnStateChangeListener l) {
        stateChangeListener = l;
    }

    private void onVideoPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        movedAgain();
        applyAudioTrack();
        if (preparedListener != null) preparedListener.dispatch();
        // VideoView starts the player after this listener returns
        MAIN.post(new Runnable() {
            public void run() {
                applySpeed();
            }
        });
    }

    private void movedAgain() {
        MAIN.removeCallbacks(stallCheck);
        if (stalled) {
            stalled = false;
            if (stateChangeListener != null) stateChangeListener.dispatch(false);
        }
    }

    /** Speed applies to a playing player only (setting it on a stopped one would start it); start applies it again. */
    private void applySpeed() {
        if (mediaPlayer == null) return;
        try {
            if (!mediaPlayer.isPlaying()) return;
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        } catch (Exception e) {
            // this source or state takes no speed; it is applied again on the next start
        }
    }

    private void applyAudioTrack() {
        if (mediaPlayer == null || secondaryLevel <= 0) return;
        try {
            MediaPlayer.TrackInfo[] tracks = mediaPlayer.getTrackInfo();
            int audio = 0;
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && ++audio == secondaryLevel) {
                    mediaPlayer.selectTrack(i);
                    return;
                }
            }
        } catch (Exception e) {
            // no track list for this source: the default track plays
        }
    }

    /** Reads an HLS master playlist and returns the level-th variant (1-based); the address itself when there is none. */
    private static String pickVariant(String url, int level) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            ArrayList<String> variants = new ArrayList<String>();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            boolean next = false;
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    next = true;
                } else if (next && line.length() > 0 && !line.startsWith("#")) {
                    variants.add(new URL(new URL(url), line).toString());
                    next = false;
                }
            }
            in.close();
            conn.disconnect();
            if (variants.isEmpty()) return url;
            return HttpClient.mapUrl(variants.get(Math.min(level, variants.size()) - 1));
        } catch (Exception e) {
            return url;
        }
    }

    public interface OnCompletionListener {
        void dispatch(boolean a0);
    }
    public interface OnFastForwardPressListener {
        void dispatch();
    }
    public interface OnFastForwardReleaseListener {
        void dispatch();
    }
    public interface OnPreparedListener {
        void dispatch();
    }
    public interface OnStateChangeListener {
        void dispatch(boolean a0);
    }
}
