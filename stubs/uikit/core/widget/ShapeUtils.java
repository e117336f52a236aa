package uikit.core.widget;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for the app's UI runtime (no registry serves it): rounded backgrounds and corners for components.
 * Corner radii are dp, given in the order top left, top right, bottom right, bottom left.
 */
public class ShapeUtils {
    /** Gives view a background of color with these corner radii. */
    public static void setRoundCorners(View view, int color, double topLeft, double topRight, double bottomRight, double bottomLeft) {
        float d = view.getResources().getDisplayMetrics().density;
        float tl = (float) topLeft * d, tr = (float) topRight * d, br = (float) bottomRight * d, bl = (float) bottomLeft * d;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        view.setBackground(shape);
    }

    public static void setCornerRadii(View view, int color, double topLeft, double topRight, double bottomRight, double bottomLeft) {
        setRoundCorners(view, color, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static void setRoundedBackground(View view, int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        setRoundCorners(view, color, topLeft, topRight, bottomRight, bottomLeft);
    }

    public static void setRoundBackground(View view, int color, double radius) {
        setRoundCorners(view, color, radius, radius, radius, radius);
    }

    public static void setRoundedBorder(View view, int color, double radius) {
        setRoundBackground(view, color, radius);
    }

    /** A rounded background of color, raised by depth dp with its shadow. */
    public static void applyShadow(View view, int depth, int color, double topLeft, double topRight, double bottomRight, double bottomLeft) {
        setRoundCorners(view, color, topLeft, topRight, bottomRight, bottomLeft);
        view.setElevation(depth * view.getResources().getDisplayMetrics().density);
    }

    /** Rounds the corners of the image itself. */
    public static void applyRounded(ImageView view, double topLeft, double topRight, double bottomRight, double bottomLeft) {
        view.roundImage(topLeft, topRight, bottomRight, bottomLeft);
    }
}
