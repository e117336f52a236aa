package uikit.core.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a plain video view on android.widget.VideoView.
 * play/loadUrl may be called from any thread (they run on the main thread). isNetwork: the address is a web
 * address (mapped through HttpClient.mapUrl), else a local file path. stop keeps the address so that start
 * plays it again; release forgets it.
 */
public class BaseVideoViewWrapper extends BaseViewWrapper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private boolean isNetwork;
    private boolean stopped;
    private CompletionListener completionListener;

    public BaseVideoViewWrapper(Context context) {
        super(context);
        VideoView v = getView();
        v.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) completionListener.dispatch();
            }
        });
        // An error only ends playback: no system dialog, and it is not reported as a completion.
        v.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });
    }

    @Override
    public VideoView onCreateView(Context context) {
        return new VideoView(context);
    }

    @Override
    public VideoView getView() {
        return (VideoView) view;
    }

    public void setCompletionListener(CompletionListener l) {
        completionListener = l;
    }

    public void play(final String url, final boolean isNetwork) {
        onMain(new Runnable() {
            public void run() {
                BaseVideoViewWrapper.this.url = url;
                BaseVideoViewWrapper.this.isNetwork = isNetwork;
                open();
            }
        });
    }

    public void loadUrl(String url, boolean isNetwork) {
        play(url, isNetwork);
    }

    public void start() {
        onMain(new Runnable() {
            public void run() {
                if (stopped && url != null) open();
                getView().start();
            }
        });
    }

    public void stop() {
        onMain(new Runnable() {
            public void run() {
                getView().stopPlayback();
                stopped = true;
            }
        });
    }

    public void stopPlayback() {
        stop();
    }

    /** Opens the current address again from the start and plays it. */
    public void reload() {
        onMain(new Runnable() {
            public void run() {
                if (url == null) return;
                open();
                getView().start();
            }
        });
    }

    public void release() {
        onMain(new Runnable() {
            public void run() {
                getView().stopPlayback();
                url = null;
                stopped = false;
            }
        });
    }

    private void open() {
        stopped = false;
        if (url == null || url.length() == 0) return;
        if (isNetwork) getView().setVideoURI(Uri.parse(HttpClient.mapUrl(url)));
        else getView().setVideoPath(url);
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public interface CompletionListener {
        void dispatch();
    }
}
