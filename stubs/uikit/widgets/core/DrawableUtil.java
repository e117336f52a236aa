package uikit.widgets.core;

import android.graphics.drawable.Drawable;
import uikit.core.widget.ViewHelper;

/** Stand-in for the app's UI runtime (no registry serves it): tints a drawable, as ViewHelper.tint. */
public class DrawableUtil {
    public static void tint(Drawable drawable, int color) { ViewHelper.tint(drawable, color); }
}
