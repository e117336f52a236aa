package uikit.view.widget;

import android.graphics.PorterDuff;
import android.widget.ImageView;

/** Stand-in for the app's UI runtime (no registry serves it): tints an image view's image in one colour. */
public class ColorTint {
    /** The tint stays on the view when its image changes later. */
    public static void apply(ImageView view, int color) {
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
