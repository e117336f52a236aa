package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Stand-in for the outside video player library (xyz.doikki, not on the class path): makes the player a
 * VideoView plays through. Every factory of this stand-in plays on android.media.MediaPlayer.
 */
public abstract class PlayerFactory {
    public MediaPlayer createPlayer(Context context) {
        return new MediaPlayer();
    }
}
