package component.ui.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import uikit.core.widget.ImageView;

/** Stand-in for the app's UI runtime (no registry serves it): an image view with rounded corners (icons, avatars). */
public class ChartCanvasView extends ImageView {
    public ChartCanvasView(Context context) { super(context); }

    /** Corner radius of the image, dp. */
    public void setRadius(int radius) { setImageCornerRadius(radius); }

    public void setImageFile(String path) { setImagePath(path); }

    /** Shows the image of another view (its getImageId()). */
    public void setImageId(Drawable image) { setDrawable(image); }
}
