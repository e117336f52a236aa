package uikit.core.widget;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's UI runtime (no registry serves it): reads text from the app's assets, from bytes and
 * from files, and writes files. Reading gives "" when the asset or file cannot be read; writing and copying create the
 * missing parent folders and report success as a boolean.
 */
public class AssetReader {
    /** The asset at path (relative to the assets folder) as text in charset. */
    public static String readAsset(Context context, String path, String charset) {
        if (path == null) return "";
        while (path.startsWith("/")) path = path.substring(1);
        try (InputStream in = context.getAssets().open(path)) {
            return new String(readAll(in), charsetOf(charset));
        } catch (IOException e) {
            return "";
        }
    }

    public static String read(Context context, String path, String charset) { return readAsset(context, path, charset); }
    public static String readText(Context context, String path, String charset) { return readAsset(context, path, charset); }

    /** The file at path as text in charset. */
    public static String readFile(String path, String charset) {
        if (path == null) return "";
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), charsetOf(charset));
        } catch (IOException e) {
            return "";
        }
    }

    public static String readText(String path, String charset) { return readFile(path, charset); }

    /** Bytes (a picked file's or a scanner's result) as text in charset; "" for null. */
    public static String readText(byte[] data, String charset) {
        return data == null ? "" : new String(data, charsetOf(charset));
    }

    public static String readString(byte[] data, String charset) { return readText(data, charset); }

    /** Writes text (UTF-8) to the file at path, replacing it. */
    public static boolean write(String path, String text) {
        try {
            return copy(new java.io.ByteArrayInputStream((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)), path);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) return false;
        try {
            return copy(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the asset at path into the file to. */
    public static boolean copyAsset(Context context, String path, String to) {
        if (path == null || to == null) return false;
        while (path.startsWith("/")) path = path.substring(1);
        try {
            return copy(context.getAssets().open(path), to);
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies in (closed afterwards) into the file at path, creating its folders. */
    private static boolean copy(InputStream in, String path) throws IOException {
        try (InputStream source = in) {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] chunk = new byte[8192];
                for (int n; (n = source.read(chunk)) > 0; ) out.write(chunk, 0, n);
            }
            return true;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) out.write(chunk, 0, n);
        return out.toByteArray();
    }

    private static Charset charsetOf(String name) {
        try {
            return name == null || name.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(name);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }
}
