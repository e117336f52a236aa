package uikit.core.widget;

import android.graphics.Color;

/** Stand-in for the app's UI runtime (no registry serves it): colour from text such as "#FF9E05" or "#80FF9E05". */
public class ColorHelper {
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
