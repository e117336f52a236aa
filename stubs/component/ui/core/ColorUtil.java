package component.ui.core;

import uikit.core.widget.ColorHelper;

/** Stand-in for the app's UI runtime (no registry serves it): colour from text, as ColorHelper. */
public class ColorUtil {
    public static int parseColor(String color) { return ColorHelper.parseColor(color); }
}
