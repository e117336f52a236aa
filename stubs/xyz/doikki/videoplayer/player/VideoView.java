package xyz.doikki.videoplayer.player;

import android.content.Context;

/**
 * Stand-in for the outside video player library (xyz.doikki, not on the class path): the video view; all of
 * its work is in BaseVideoView.
 */
public class VideoView extends BaseVideoView {
    public VideoView(Context context) {
        super(context);
    }
}
