/*
 * Declares one static native method mapping a byte array to a String.
 */
package dk.renberia.ijk.media.player.ffmpeg;

public class FFmpegApi {
    public static native String av_base64_encode(byte[] in);
}
