package uikit.core.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Stand-in for the app's UI runtime (no registry serves it): tints a drawable (an icon) in one colour. */
public class ViewHelper {
    /** Paints drawable's shape in color; other users of the same resource keep theirs. null is left alone. */
    public static void tint(Drawable drawable, int color) {
        if (drawable == null) return;
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** Tints the image an ImageView gives by getImageId(). */
    public static void setTint(Drawable image, int color) { tint(image, color); }
}
