package uikit.core.widget;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's UI runtime (no registry serves it): an asynchronous HTTP client on HttpURLConnection.
 * getAsync (fetchAsync, requestAsync without a body) sends a GET, postAsync (requestAsync with a body) POSTs a
 * form body, downloadAsync saves the answer to a file and reports progress in percent (0-100). Arguments after
 * the URL (and body or file path): a Cookie header value (null for none), the connect and read timeout in ms
 * and the charset of the text (body sent, answer decoded; empty = the answer's own, else UTF-8).
 * Work runs on a background thread; every listener is called on the main thread and read when the result
 * comes, so it may be set after the request was started.
 * A text answer goes to the response listener as (text, raw bytes, the cookies the site set as "a=1; b=2");
 * a POST answer goes to the post-response listener when one is set. A finished download calls the complete
 * listener with the file path. A failure (no connection, timeout, HTTP status 400 or more, file error) calls
 * the one failure listener, whichever of its forms (error, fail, failure, connect-fail, no-more-data,
 * ResponseListener1) was set last. Redirects are followed (at most 10), cookies set along them are kept.
 * Site mapping: one static table maps a site (scheme + host, e.g. "https://m.xzw.com") to a local base URL
 * (e.g. "http://127.0.0.1:8123"); a request to a mapped site goes to the local base plus the same path and
 * query, with the header X-Forwarded-Host naming the original host. It is empty by default, so a device
 * reaches the real sites. It is filled from the system property app.hostmap
 * ("https://m.xzw.com=http://127.0.0.1:8123,http://api.kuleu.com=http://127.0.0.1:8123") and can be set by
 * code with setHostMap(String) (replaces the table) and mapHost(site, local) (one entry). mapUrl(String)
 * applies it; the image loader and the video views use it too.
 */
public class HttpClient {
    /** The answer: text decoded in the request's charset, raw bytes, cookies set by the site. */
    public interface ResponseListener {
        void dispatch(String text, byte[] body, String cookies);
    }
    public interface ResponseListener2 extends ResponseListener {
    }
    public interface OnSuccessListener extends ResponseListener {
    }
    /** The answer to a POST, when a client sends both GETs and POSTs. */
    public interface PostResponseListener extends ResponseListener {
    }
    /** The request failed. */
    public interface ErrorListener {
        void dispatch();
    }
    public interface OnErrorListener extends ErrorListener {
    }
    public interface FailListener extends ErrorListener {
    }
    public interface FailureListener extends ErrorListener {
    }
    public interface FailureListener2 extends ErrorListener {
    }
    public interface ConnectFailListener extends ErrorListener {
    }
    /** A list page's failure report ("no more data" there). */
    public interface NoMoreDataListener extends ErrorListener {
    }
    /** A list page's failure report (SourceListPage's "no more data"). */
    public interface ResponseListener1 extends ErrorListener {
    }
    /** A download finished; the runtime calls dispatch(path). */
    public interface CompleteListener {
        default void dispatch() {}
        default void dispatch(String path) { dispatch(); }
    }
    /** Download progress in percent, 0 to 100. */
    public interface ProgressListener {
        void dispatch(double percent);
    }

    // ---- site mapping ----

    private static final Map<String, String> HOST_MAP = new LinkedHashMap<>();
    /** The value of app.hostmap last read into HOST_MAP. */
    private static String loadedProperty;

    /** Replaces the whole table with "site=local,site=local..."; null or "" empties it. */
    public static synchronized void setHostMap(String spec) {
        readProperty();
        HOST_MAP.clear();
        addHostMap(spec);
    }

    /** Maps one site (scheme + host) to a local base URL; a null or empty local removes the entry. */
    public static synchronized void mapHost(String site, String local) {
        readProperty();
        if (site == null) return;
        String key = trimSlash(site.trim()).toLowerCase(Locale.ROOT);
        if (local == null || local.trim().isEmpty()) HOST_MAP.remove(key);
        else HOST_MAP.put(key, trimSlash(local.trim()));
    }

    /** The address to use for url: its site replaced by the local base when the site is mapped. */
    public static synchronized String mapUrl(String url) {
        readProperty();
        if (url == null || HOST_MAP.isEmpty()) return url;
        int siteEnd = siteEnd(url);
        if (siteEnd < 0) return url;
        String local = HOST_MAP.get(url.substring(0, siteEnd).toLowerCase(Locale.ROOT));
        return local == null ? url : local + url.substring(siteEnd);
    }

    /** Adds the entries of app.hostmap when it is new or has changed since it was last read. */
    private static void readProperty() {
        String property = System.getProperty("app.hostmap");
        if (property != null && !property.equals(loadedProperty)) {
            loadedProperty = property;
            addHostMap(property);
        }
    }

    private static void addHostMap(String spec) {
        if (spec == null) return;
        for (String entry : spec.split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0) mapHost(entry.substring(0, eq), entry.substring(eq + 1));
        }
    }

    /** End of "scheme://host[:port]" in url, or -1 when url has no scheme. */
    private static int siteEnd(String url) {
        int start = url.indexOf("://");
        if (start <= 0) return -1;
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) end++;
        return end;
    }

    private static String trimSlash(String s) {
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    // ---- listeners ----

    private ResponseListener responseListener;
    private ResponseListener postResponseListener;
    private ErrorListener failureListener;
    private CompleteListener completeListener;
    private ProgressListener progressListener;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public void setResponseListener2(ResponseListener listener) { setResponseListener(listener); }
    public void setOnResponseListener(ResponseListener listener) { setResponseListener(listener); }
    public void setOnSuccessListener(ResponseListener listener) { setResponseListener(listener); }

    public void setPostResponseListener(ResponseListener listener) {
        postResponseListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        failureListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) { setErrorListener(listener); }
    public void setOnFailListener(ErrorListener listener) { setErrorListener(listener); }
    public void setFailureListener(ErrorListener listener) { setErrorListener(listener); }
    public void setFailureListener2(ErrorListener listener) { setErrorListener(listener); }
    public void setConnectFailListener(ErrorListener listener) { setErrorListener(listener); }
    public void setNoMoreDataListener(ErrorListener listener) { setErrorListener(listener); }
    public void setResponseListener1(ErrorListener listener) { setErrorListener(listener); }

    public void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /** A request header sent with every later request of this client (the same name again replaces it). */
    public void setHeader(String name, String value) {
        synchronized (headers) {
            if (value == null) headers.remove(name);
            else headers.put(name, value);
        }
    }

    // ---- requests ----

    public void getAsync(String url, String cookie, int timeout, String charset) {
        start("GET", url, null, null, cookie, timeout, charset);
    }

    public void fetchAsync(String url, String cookie, int timeout, String charset) {
        getAsync(url, cookie, timeout, charset);
    }

    public void requestAsync(String url, String cookie, int timeout, String charset) {
        getAsync(url, cookie, timeout, charset);
    }

    public void postAsync(String url, String body, String cookie, int timeout, String charset) {
        start("POST", url, body == null ? "" : body, null, cookie, timeout, charset);
    }

    public void requestAsync(String url, String body, String cookie, int timeout, String charset) {
        postAsync(url, body, cookie, timeout, charset);
    }

    public void downloadAsync(String url, String savePath, String cookie, int timeout, String charset) {
        start("GET", url, null, savePath, cookie, timeout, charset);
    }

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpClient");
            t.setDaemon(true);
            return t;
        }
    });
    private static Handler mainHandler;

    private static synchronized Handler main() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    private void start(final String method, final String url, final String body, final String savePath,
                       final String cookie, final int timeout, final String charset) {
        final Map<String, String> sent;
        synchronized (headers) {
            sent = new LinkedHashMap<>(headers);
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    perform(method, url, body, savePath, sent, cookie, timeout, charset);
                } catch (Exception e) {
                    if (savePath != null) new File(savePath).delete();
                    main().post(new Runnable() {
                        @Override
                        public void run() {
                            ErrorListener l = failureListener;
                            if (l != null) l.dispatch();
                        }
                    });
                }
            }
        });
    }

    /** Runs one request on the calling (background) thread and posts its result. */
    private void perform(String method, String url, String body, final String savePath, Map<String, String> sent,
                     String cookie, int timeout, String charset) throws IOException {
        Charset textCharset = null;
        if (charset != null && !charset.isEmpty()) textCharset = Charset.forName(charset);
        List<String> setCookies = new ArrayList<>();
        String current = url;
        HttpURLConnection connection;
        for (int hop = 0; ; hop++) {
            String target = mapUrl(current);
            connection = (HttpURLConnection) new URL(asciiUrl(target)).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(Math.max(timeout, 0));
            connection.setReadTimeout(Math.max(timeout, 0));
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> h : sent.entrySet()) connection.setRequestProperty(h.getKey(), h.getValue());
            if (!target.equals(current)) {
                int siteEnd = siteEnd(current);
                connection.setRequestProperty("X-Forwarded-Host", current.substring(current.indexOf("://") + 3, siteEnd));
            }
            String cookies = joinCookies(cookie, setCookies);
            if (!cookies.isEmpty()) connection.setRequestProperty("Cookie", cookies);
            if (body != null) {
                Charset bodyCharset = textCharset != null ? textCharset : StandardCharsets.UTF_8;
                byte[] bytes = body.getBytes(bodyCharset);
                connection.setDoOutput(true);
                if (!hasHeader(sent, "Content-Type")) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + bodyCharset.name());
                }
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                if (h.getKey() != null && h.getKey().equalsIgnoreCase("Set-Cookie")) {
                    for (String c : h.getValue()) {
                        int semi = c.indexOf(';');
                        setCookies.add((semi < 0 ? c : c.substring(0, semi)).trim());
                    }
                }
            }
            String location = connection.getHeaderField("Location");
            if (code >= 300 && code < 400 && location != null && hop < 10) {
                connection.disconnect();
                current = new URL(new URL(current), location).toString();
                if (code == 303 || ((code == 301 || code == 302) && "POST".equals(method))) {
                    method = "GET";
                    body = null;
                }
                continue;
            }
            if (code >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + current);
            }
            break;
        }
        try {
            if (savePath != null) {
                download(connection, savePath);
                return;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            }
            final byte[] bytes = buffer.toByteArray();
            if (textCharset == null) textCharset = charsetOf(connection.getContentType());
            final String text = new String(bytes, textCharset);
            final String cookies = joinCookies(null, setCookies);
            final boolean post = "POST".equals(method);
            main().post(new Runnable() {
                @Override
                public void run() {
                    ResponseListener l = post && postResponseListener != null ? postResponseListener : responseListener;
                    if (l != null) l.dispatch(text, bytes, cookies);
                }
            });
        } finally {
            connection.disconnect();
        }
    }

    private void download(HttpURLConnection connection, final String savePath) throws IOException {
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        long length = connection.getContentLengthLong();
        long done = 0;
        int reported = -1;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
                done += n;
                if (length > 0) {
                    int percent = (int) (done * 100 / length);
                    if (percent != reported && percent < 100) {
                        reported = percent;
                        postProgress(percent);
                    }
                }
            }
        }
        postProgress(100);
        main().post(new Runnable() {
            @Override
            public void run() {
                CompleteListener l = completeListener;
                if (l != null) l.dispatch(savePath);
            }
        });
    }

    private void postProgress(final double percent) {
        main().post(new Runnable() {
            @Override
            public void run() {
                ProgressListener l = progressListener;
                if (l != null) l.dispatch(percent);
            }
        });
    }

    private static boolean hasHeader(Map<String, String> sent, String name) {
        for (String key : sent.keySet()) if (key.equalsIgnoreCase(name)) return true;
        return false;
    }

    private static String joinCookies(String first, List<String> more) {
        StringBuilder out = new StringBuilder(first == null ? "" : first.trim());
        for (String c : more) {
            if (c.isEmpty()) continue;
            if (out.length() > 0) out.append("; ");
            out.append(c);
        }
        return out.toString();
    }

    /** The charset named in a Content-Type header, else UTF-8. */
    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (Exception ignored) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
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
}
