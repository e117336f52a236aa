package uikit.core.widget;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the app's UI runtime (no registry serves it): turns a text and a key into a short stable
 * identifier usable as a folder name: the first 16 hex digits of SHA-256 over key, a line break and text.
 */
public class CodecHelper {
    public static String transform(String text, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(((key == null ? "" : key) + "\n" + (text == null ? "" : text)).getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < 8; i++) out.append(String.format("%02x", hash[i] & 0xFF));
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
