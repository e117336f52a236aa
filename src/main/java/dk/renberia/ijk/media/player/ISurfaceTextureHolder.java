/*
 * Interface for holding a SurfaceTexture and being given a host that can release it.
 */
package dk.renberia.ijk.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHolder {
    public SurfaceTexture getSurfaceTexture();

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost);
}
