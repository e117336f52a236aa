/*
 * Decodes an image from an app asset file into a Bitmap, and returns null instead of throwing when
 * the asset cannot be opened or decoded.
 */
package app.Help.Test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapLoader {
  public static final Bitmap loadAssetBitmap(Context context, String assetName) {
    Bitmap bitmap = null;
    // The try-with-resources block closes the asset stream whether or not decoding succeeds.
    try (InputStream open = context.getAssets().open(assetName)) {
      bitmap = BitmapFactory.decodeStream(open);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return bitmap;
  }
}
