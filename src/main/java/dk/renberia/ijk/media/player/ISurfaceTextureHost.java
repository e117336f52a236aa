/*
 * Interface through which a holder hands a SurfaceTexture back for release.
 */
package dk.renberia.ijk.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHost {
    public void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
