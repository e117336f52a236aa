/*
 * A bare control overlay: show() makes the title and seek bar visible, refreshes the seek bar
 * every 500 ms from the video view that holds it, and hides both after four seconds; a tap toggles
 * them. It reads and seeks the player only through its parent view, so it has no effect until it
 * sits directly inside a BaseVideoView.
 */
package xyz.doikki.videocontroller;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Stand-in for the outside video player library (xyz.doikki, not on the class path): a plain control overlay
 * for the video view it is set on: the title at the top and, for a video that is not live, a seek bar at the
 * bottom. show() brings the controls up for a few seconds; a tap shows or hides them.
 */
public class StandardVideoController extends FrameLayout {
    private static final long SHOW_MS = 4000;

    private final LinearLayout bars;
    private final TextView titleView;
    private final SeekBar seekBar;
    private boolean showing;

    private final Runnable hideTask = new Runnable() {
        public void run() {
            hide();
        }
    };
    private final Runnable progressTask = new Runnable() {
        public void run() {
            updateProgress();
            if (showing) postDelayed(this, 500);
        }
    };

    public StandardVideoController(Context context) {
        super(context);
        bars = new LinearLayout(context);
        bars.setOrientation(LinearLayout.VERTICAL);
        bars.setVisibility(View.GONE);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setSingleLine(true);
        titleView.setPadding(16, 8, 16, 8);
        seekBar = new SeekBar(context);
        seekBar.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                BaseVideoView player = player();
                if (fromUser && player != null) player.seekTo(player.getDuration() * progress / Math.max(1, bar.getMax()));
            }

            public void onStartTrackingTouch(SeekBar bar) {
                removeCallbacks(hideTask);
            }

            public void onStopTrackingTouch(SeekBar bar) {
                postDelayed(hideTask, SHOW_MS);
            }
        });
        addView(bars, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds the title bar and, unless the video is live, the seek bar. */
    public void addDefaultControlComponent(String title, boolean isLive) {
        // The library's version of this method adds more components, such as prepare, complete and
        // error views and gesture control; this stub builds only a title and a seek bar.
        bars.removeAllViews();
        titleView.setText(title == null ? "" : title);
        LinearLayout.LayoutParams top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bars.addView(titleView, top);
        View spacer = new View(getContext());
        bars.addView(spacer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        seekBar.setVisibility(isLive ? View.GONE : View.VISIBLE);
        seekBar.setMax(1000);
        LinearLayout.LayoutParams bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottom.gravity = Gravity.BOTTOM;
        bars.addView(seekBar, bottom);
    }

    public void show() {
        showing = true;
        bars.setVisibility(View.VISIBLE);
        removeCallbacks(hideTask);
        removeCallbacks(progressTask);
        post(progressTask);
        postDelayed(hideTask, SHOW_MS);
    }

    private void hide() {
        showing = false;
        bars.setVisibility(View.GONE);
        removeCallbacks(progressTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (showing) hide();
            else show();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideTask);
        removeCallbacks(progressTask);
    }

    private BaseVideoView player() {
        return getParent() instanceof BaseVideoView ? (BaseVideoView) getParent() : null;
    }

    private void updateProgress() {
        BaseVideoView player = player();
        if (player == null) return;
        long duration = player.getDuration();
        seekBar.setProgress(duration > 0 ? (int) (player.getCurrentPosition() * seekBar.getMax() / duration) : 0);
        seekBar.setSecondaryProgress(player.getBufferedPercentage() * seekBar.getMax() / 100);
    }
}
