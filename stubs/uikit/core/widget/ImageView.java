package uikit.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.ImageDecoder;
import android.view.View;
import android.view.ViewOutlineProvider;
import java.io.InputStream;

import component.image.loader.ImageLoader;

/**
 * Stand-in for the app's UI runtime (no registry serves it): an image (图片), wrapping an Android ImageView.
 * Images come from resources, bitmaps, assets (animated ones play), files and URLs (through ImageLoader).
 */
public class ImageView extends BaseViewWrapper {
    public ImageView(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        return new android.widget.ImageView(context);
    }

    @Override
    public android.widget.ImageView getView() {
        return (android.widget.ImageView) view;
    }

    public android.widget.ImageView getImageView() { return getView(); }

    // ---- image sources ----

    public void setImageResource(int resId) {
        getView().setImageResource(resId);
    }

    /** Shows bitmap; null clears the image. */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) getView().setImageDrawable(null);
        else getView().setImageBitmap(bitmap);
    }

    public void setImageAsset(Bitmap bitmap) { setImageBitmap(bitmap); }

    public void setImagePath(Bitmap bitmap) { setImageBitmap(bitmap); }

    /** Shows the image at this path in the app's assets; an animated one (gif, webp) plays. */
    public void setImageAsset(String assetPath) {
        Drawable image = null;
        try {
            image = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getContext().getAssets(), assetPath));
        } catch (Throwable e) {
            // No decoder for it here: read it as a still bitmap.
            try (InputStream in = getContext().getAssets().open(assetPath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) image = new BitmapDrawable(getResources(), bitmap);
            } catch (Exception ignored) {
                // A missing asset leaves the image empty.
            }
        }
        getView().setImageDrawable(image);
        if (image instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) image).start();
    }

    /** Shows the image file at this path; "" clears the image. */
    public void setImagePath(String path) {
        setImageBitmap(path == null || path.isEmpty() ? null : BitmapFactory.decodeFile(path));
    }

    /** Fetches the image at this URL off the main thread and shows it when it has come. */
    public void loadFromUrl(String url) {
        ImageLoader.load(this, url, null, null);
    }

    /** Shows a copy of another view's drawable. */
    public void setDrawable(Drawable drawable) {
        if (drawable != null && drawable.getConstantState() != null) {
            drawable = drawable.getConstantState().newDrawable(getResources()).mutate();
        }
        getView().setImageDrawable(drawable);
    }

    public Drawable getDrawable() {
        return getView().getDrawable();
    }

    /** The image shown, as a drawable that can be tinted or given to another image view. */
    public Drawable getImageId() { return getDrawable(); }

    // ---- how the image is drawn ----

    /**
     * How the image fits its box: the order of ImageView.ScaleType (1 FIT_XY, 2 FIT_START, 3 FIT_CENTER,
     * 4 FIT_END, 5 CENTER, 6 CENTER_CROP, 7 CENTER_INSIDE), except that 0 also fills the box both ways (FIT_XY),
     * as the callers using 0 say.
     */
    public void setScaleType(int type) {
        android.widget.ImageView.ScaleType[] types = android.widget.ImageView.ScaleType.values();
        getView().setScaleType(type <= 0 || type >= types.length ? android.widget.ImageView.ScaleType.FIT_XY : types[type]);
    }

    public void setAdjustViewBounds(boolean adjust) {
        getView().setAdjustViewBounds(adjust);
    }

    /** Space between the wrapper's edge and the image, dp. */
    public void setImagePadding(int padding) {
        int p = dp(padding);
        getView().setPadding(p, p, p, p);
    }

    /** Clip the image to its padded box. */
    public void setClipEnabled(boolean clip) {
        getView().setCropToPadding(clip);
    }

    /** Rounds the image's corners, dp. */
    public void setImageCornerRadius(int radius) {
        roundImage(radius, radius, radius, radius);
    }

    /** Rounds the image's corners (top left, top right, bottom right, bottom left), dp. */
    void roundImage(double topLeft, double topRight, double bottomRight, double bottomLeft) {
        final float tl = dp(topLeft), tr = dp(topRight), br = dp(bottomRight), bl = dp(bottomLeft);
        android.widget.ImageView image = getView();
        image.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (tl == tr && tr == br && br == bl) {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), tl);
                } else {
                    Path path = new Path();
                    path.addRoundRect(new RectF(0, 0, v.getWidth(), v.getHeight()),
                            new float[] {tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
                    outline.setPath(path);
                }
            }
        });
        image.setClipToOutline(tl > 0 || tr > 0 || br > 0 || bl > 0);
        image.invalidateOutline();
    }

    /** Turns the image, degrees clockwise. */
    public void setRotationAngle(int degrees) {
        getView().setRotation(degrees);
    }

    /** How much of the image shows, from 0 (invisible) to 1 (opaque). */
    public double getProgress() {
        return getView().getAlpha();
    }

    public void setProgress(double progress) {
        getView().setAlpha((float) Math.max(0, Math.min(1, progress)));
    }

    /** The int form: how transparent the image is, in percent (0 opaque); the double forms give the opacity. */
    public void setAlpha(int transparency) {
        setProgress(1 - transparency / 100.0);
    }
}
