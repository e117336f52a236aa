package framework.core.ui;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name of the image view, ImageView. */
public class PictureView extends uikit.core.widget.ImageView {
    public PictureView(Context context) { super(context); }
}
