package xyz.doikki.videoplayer.ijk;

import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * Stand-in for the outside video player library (xyz.doikki, not on the class path): the "IjkPlayer" factory.
 * This stand-in has no other engine, so it too plays on android.media.MediaPlayer.
 */
public class IjkPlayerFactory extends PlayerFactory {
    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
