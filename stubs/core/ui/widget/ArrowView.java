package core.ui.widget;

import android.content.Context;
import uikit.core.widget.ImageView;

/** Stand-in for the app's UI runtime (no registry serves it): an image view; loadImage shows an asset image. */
public class ArrowView extends ImageView {
    public ArrowView(Context context) { super(context); }

    /** Shows the asset image at this path; an animated one plays. */
    public void loadImage(String assetPath) { setImageAsset(assetPath); }
}
