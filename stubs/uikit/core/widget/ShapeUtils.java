package uikit.core.widget;

import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;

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

    /** Raises view by depth dp with a shadow of color around its rounded outline; its background stays. */
    public static void applyShadow(View view, int depth, int color, double topLeft, double topRight, double bottomRight, double bottomLeft) {
        float d = view.getResources().getDisplayMetrics().density;
        final float radius = (float) Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft)) * d;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setOutlineAmbientShadowColor(color);
        view.setOutlineSpotShadowColor(color);
        view.setElevation(depth * d);
    }

    /** Rounds the corners of the image itself. */
    public static void applyRounded(ImageView view, double topLeft, double topRight, double bottomRight, double bottomLeft) {
        view.roundImage(topLeft, topRight, bottomRight, bottomLeft);
    }
}
