package xyz.doikki.dkplayer.util;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Stand-in for the outside video player library's demo helpers (xyz.doikki, not on the class path).
 */
public class Utils {
    /** The factory the view makes its players with (null for no view). */
    public static Object getCurrentPlayerFactoryInVideoView(BaseVideoView videoView) {
        return videoView == null ? null : videoView.getPlayerFactory();
    }
}
