package uikit.view.widget;

import android.content.Context;
import uikit.core.widget.ImageView;

/** Stand-in for the app's UI runtime (no registry serves it): an image button; loadImage shows an asset image. */
public class ActionButton extends ImageView {
    public ActionButton(Context context) { super(context); }

    /** Shows the asset image at this path; an animated one plays. */
    public void loadImage(String assetPath) { setImageAsset(assetPath); }
}
