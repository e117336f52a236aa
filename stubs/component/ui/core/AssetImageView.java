package component.ui.core;

import android.content.Context;
import uikit.core.widget.ImageView;

/** Stand-in for the app's UI runtime (no registry serves it): an image view showing an image from the assets. */
public class AssetImageView extends ImageView {
    public AssetImageView(Context context) { super(context); }

    public void setAssetPath(String assetPath) { setImageAsset(assetPath); }
}
