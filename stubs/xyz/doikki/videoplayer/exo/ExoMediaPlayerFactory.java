package xyz.doikki.videoplayer.exo;

import xyz.doikki.videoplayer.player.PlayerFactory;

/**
 * Stand-in for the outside video player library (xyz.doikki, not on the class path): the "ExoPlayer" factory.
 * This stand-in has no other engine, so it too plays on android.media.MediaPlayer.
 */
public class ExoMediaPlayerFactory extends PlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
