package xyz.doikki.videoplayer.player;

/**
 * Stand-in for the outside video player library (xyz.doikki, not on the class path): the factory of the
 * platform MediaPlayer.
 */
public class AndroidMediaPlayerFactory extends PlayerFactory {
    public static AndroidMediaPlayerFactory create() {
        return new AndroidMediaPlayerFactory();
    }
}
