/*
 * Key-based format lookup returning strings or ints, with shared keys for mime, width and height.
 */
package dk.renberia.ijk.media.player.misc;

public interface IMediaFormat {
    public static final String KEY_MIME = "mime";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";

    public String getString(String name);

    public int getInteger(String name);
}
