/*
 * Plain mutable holder for player name, decoder names and implementations, plus metadata.
 */
package dk.renberia.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;

    public String mVideoDecoder;
    public String mVideoDecoderImpl;

    public String mAudioDecoder;
    public String mAudioDecoderImpl;

    public IjkMediaMeta mMeta;
}
