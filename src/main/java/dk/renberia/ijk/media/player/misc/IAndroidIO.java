/*
 * Stream-style I/O contract: open by URL, read into a buffer, seek by offset and whence, close.
 */
package dk.renberia.ijk.media.player.misc;

import java.io.IOException;

public interface IAndroidIO {
    public int open(String url) throws IOException;

    public int read(byte[] buffer, int buffer_size) throws IOException;

    public long seek(long offset, int whence) throws IOException;

    public int close() throws IOException;
}
