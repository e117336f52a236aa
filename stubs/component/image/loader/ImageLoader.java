package component.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import uikit.core.widget.HttpClient;
import uikit.core.widget.ImageView;

/**
 * Stand-in for the app's UI runtime (no registry serves it): loads images into image views off the main
 * thread and shows them on it. A source is an http(s) URL (fetched through HttpClient's site mapping),
 * file:///android_asset/ + asset path, file:// or absolute file path, or else a path in the app's assets.
 */
public class ImageLoader {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Images already loaded, by source. */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(64);
    /** The last source asked for each view, so a reused list row shows only its own image. */
    private static final Map<ImageView, String> WANTED = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * Loads src into target. placeholder (may be null) shows while loading, error (may be null) when loading
     * fails; with null the view keeps what it shows until the image has come.
     */
    public static void load(final ImageView target, final String src, final Drawable placeholder, final Drawable error) {
        if (target == null) return;
        WANTED.put(target, src);
        Bitmap cached = src == null ? null : CACHE.get(src);
        if (cached != null) {
            target.setImageBitmap(cached);
            return;
        }
        if (placeholder != null) target.getView().setImageDrawable(placeholder);
        final Context context = target.getContext().getApplicationContext();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(context, src);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Objects.equals(WANTED.get(target), src)) return;
                        WANTED.remove(target);
                        if (bitmap != null) {
                            CACHE.put(src, bitmap);
                            target.setImageBitmap(bitmap);
                        } else if (error != null) {
                            target.getView().setImageDrawable(error);
                        }
                    }
                });
            }
        });
    }

    public static void display(ImageView target, String src, Drawable placeholder, Drawable error) {
        load(target, src, placeholder, error);
    }

    public static void loadImage(ImageView target, String src, Drawable placeholder, Drawable error) {
        load(target, src, placeholder, error);
    }

    /** Reads the image at src now (on the calling thread); null when it cannot be read. */
    public static Bitmap loadBitmap(Context context, String src) {
        if (src == null || src.isEmpty()) return null;
        String assetPrefix = "file:///android_asset/";
        try {
            if (src.startsWith("http://") || src.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(asciiUrl(HttpClient.mapUrl(src))).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            if (src.startsWith(assetPrefix)) {
                return readAsset(context, src.substring(assetPrefix.length()));
            }
            if (src.startsWith("file://")) {
                return BitmapFactory.decodeFile(src.substring("file://".length()));
            }
            if (src.startsWith("/")) {
                return BitmapFactory.decodeFile(src);
            }
            return readAsset(context, src);
        } catch (Exception e) {
            return null;
        }
    }

    /** The URL with spaces and non-ASCII characters percent-encoded (UTF-8), as HTTP needs. */
    private static String asciiUrl(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c <= 0x20 || c >= 0x7F) out.append('%').append(String.format("%02X", c));
            else out.append((char) c);
        }
        return out.toString();
    }

    private static Bitmap readAsset(Context context, String path) throws java.io.IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
