/*
 * Random-access byte source: read at a position into a buffer slice, report size, close.
 */
package dk.renberia.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    public long getSize() throws IOException;

    public void close() throws IOException;
}
