/*
 * Stand-in server for the outside sites the app names and for the app's own backend, on the JDK's
 * com.sun.net.httpserver. It answers on 127.0.0.1; every site gets its own path prefix
 * (https://m.xzw.com/x → http://127.0.0.1:PORT/m.xzw.com/x, see hostMap()) and a short handler that
 * computes its answer from the request, in the shape the app's code reads. Data: stubs/server/data/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    /** Data files, relative to the working directory (the repo root in tests and in the README's start command). */
    static final String DATA = "stubs/server/data";
    static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8", TEXT = "text/plain; charset=utf-8";

    interface Handler { void handle(Req r) throws Exception; }

    /** The sites (scheme + host as the app's code names them) and their handlers. */
    static final Map<String, Handler> SITES = new LinkedHashMap<>();
    static {
        SITES.put("http://source.example", StubServer::backend);      // ApiConfig.imageBaseUrl
        SITES.put("https://api.example", StubServer::ai);             // ApiConfig.apiBaseUrl (ai.php)
        for (String h : new String[]{"v.douyin.com", "www.iesdouyin.com", "www.douyin.com", "aweme.snssdk.com"})
            SITES.put("https://" + h, StubServer::douyin);            // share pages and play addresses
        SITES.put("https://share.example", StubServer::sharePage);    // VideoInfoFetcher (no site named in the code)
        for (String h : new String[]{"https://subocaiji.com", "https://api.wujinapi.me", "https://hhzyapi.com", "https://caiji.qhzyapi.com",
                "https://api.zuidapi.com", "https://api.apibdzy.com", "https://api.ukuapi.com", "https://jszyapi.com", "http://cj.ffzyapi.com",
                "https://www.feisuzyapi.com", "http://cj.xiaomaomi.tv", "http://cj.huohua.vip"})
            SITES.put(h, StubServer::films);                          // u5f71u89c6u5728u7ebf's collection APIs
        SITES.put("https://api.kuleu.com", StubServer::kuleu);        // random videos
        SITES.put("http://7707bo.youzhongyouzai.com", StubServer::live); // random short videos' stream
        SITES.put("https://ditu.amap.com", StubServer::regeo);
        SITES.put("https://m.xzw.com", StubServer::xzw);
        SITES.put("https://m.shensuantang.com", StubServer::shensuantang);
        SITES.put("https://m.zhouyi.cc", StubServer::zhouyi);
        SITES.put("https://m.buyiju.com", StubServer::buyiju);
        for (String h : new String[]{"www.lanzoui.com", "www.lanzoux.com", "www.lanzouw.com"})
            SITES.put("https://" + h, StubServer::lanzou);
        SITES.put("https://image.woozooo.com", r -> send(r, 200, "image/png", png(r.path)));
    }

    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(run -> { Thread t = new Thread(run, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", StubServer::dispatch);
        http.start();
    }

    /** Starts the server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** "scheme://host=http://127.0.0.1:PORT/host,..." for every site: the value of the app's site mapping (app.hostmap). */
    public String hostMap() {
        StringBuilder b = new StringBuilder();
        for (String site : SITES.keySet()) {
            if (b.length() > 0) b.append(',');
            b.append(site).append('=').append(baseUrl()).append('/').append(site.substring(site.indexOf("://") + 3));
        }
        return b.toString();
    }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println(s.hostMap());
    }

    // ---------------------------------------------------------------- request plumbing

    /** One request: the site it was meant for, the path on that site and the query and form fields merged. */
    static final class Req {
        HttpExchange ex; String method, host, site, path; byte[] body;
        Map<String, String> q = new LinkedHashMap<>();
        String p(String k) { String v = q.get(k); return v == null ? "" : v; }
        int i(String k, int def) { try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return def; } }
    }

    static void dispatch(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        int slash = raw.indexOf('/', 1);
        r.host = raw.substring(1, slash < 0 ? raw.length() : slash);
        r.path = slash < 0 ? "/" : decode(raw.substring(slash), false);
        Handler h = null;
        for (Map.Entry<String, Handler> e : SITES.entrySet())
            if (e.getKey().endsWith("://" + r.host)) { r.site = e.getKey(); h = e.getValue(); }
        try {
            r.body = ex.getRequestBody().readAllBytes();
            form(r.q, ex.getRequestURI().getRawQuery());
            form(r.q, new String(r.body, StandardCharsets.ISO_8859_1));
            if (h == null) send(r, 404, TEXT, "no such site: " + r.host);
            else h.handle(r);
        } catch (Exception e) {
            send(r, 500, TEXT, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Form fields, percent-encoded or raw (UTF-8 bytes seen as ISO-8859-1 chars, or Unicode chars). */
    static void form(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
        }
    }

    static String decode(String s, boolean plus) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+' && plus) b.write(' ');
            else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                b.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else if (c < 256) b.write(c);
            else b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    static int hex(char c) { return Character.digit(c, 16); }

    static void send(Req r, int code, String type, String body) throws IOException {
        send(r, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(Req r, int code, String type, byte[] body, String... headers) throws IOException {
        r.ex.getResponseHeaders().set("Content-Type", type);
        for (int i = 0; i + 1 < headers.length; i += 2) r.ex.getResponseHeaders().set(headers[i], headers[i + 1]);
        boolean head = "HEAD".equals(r.method);
        r.ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream o = r.ex.getResponseBody()) { o.write(body); }
    }

    static void notFound(Req r) throws IOException { send(r, 404, HTML, "<html><body><h1>404 Not Found</h1>" + esc(r.path) + "</body></html>"); }

    static boolean isImage(String p) { return p.matches("(?i).*\\.(png|jpe?g|gif|webp)$") || p.startsWith("/img/"); }

    // ---------------------------------------------------------------- small JSON writer and data helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String js(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder b = new StringBuilder();
        if (o instanceof Map<?, ?> m) {
            for (Map.Entry<?, ?> e : m.entrySet()) b.append(b.length() == 0 ? "{" : ",").append(js(String.valueOf(e.getKey()))).append(':').append(js(e.getValue()));
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof List<?> l) {
            for (Object e : l) b.append(b.length() == 0 ? "[" : ",").append(js(e));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        b.append('"');
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** A tab-separated data file, without its '#' comment lines. */
    static List<String[]> tsv(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DATA, name).toPath(), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        return rows;
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static int toInt(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } }

    /** A small PNG whose colour follows the path asked for (icons, covers, screenshots, avatars). */
    static byte[] png(String key) throws IOException {
        int w = 32, rgb = key.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = x < 2 || y < 2 || x >= w - 2 || y >= w - 2 ? (rgb >> 1) & 0x7f7f7f : rgb;
                raw.write(c >> 16); raw.write(c >> 8); raw.write(c);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32(); crc.update(t); crc.update(data);
        out.writeBytes(be(data.length)); out.writeBytes(t); out.writeBytes(data); out.writeBytes(be((int) crc.getValue()));
    }

    static byte[] be(int v) { return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }

    /** A placeholder media file for the id asked for: an mp4 (ftyp + free box), an flv header or mpeg-ts packets. */
    static byte[] media(String kind, String id, int size) {
        byte[] b = new byte[size];
        new Random(id.hashCode()).nextBytes(b);
        if (kind.equals("mp4")) {
            System.arraycopy(be(24), 0, b, 0, 4);
            System.arraycopy("ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1), 0, b, 4, 20);
            System.arraycopy(be(size - 24), 0, b, 24, 4);
            System.arraycopy("free".getBytes(StandardCharsets.US_ASCII), 0, b, 28, 4);
        } else if (kind.equals("flv")) {
            System.arraycopy(new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0}, 0, b, 0, 13);
        } else {
            for (int i = 0; i + 188 <= size; i += 188) { b[i] = 0x47; b[i + 1] = 0x40; b[i + 2] = 0; b[i + 3] = 0x10; }
        }
        return b;
    }

    // ---------------------------------------------------------------- the app's backend (ApiConfig.imageBaseUrl)

    static void backend(Req r) throws Exception {
        if (r.path.equals("/apply/get_apply.php")) store(r, "apply.tsv", "apply");
        else if (r.path.equals("/source/get_source.php")) store(r, "source.tsv", "source");
        else if (isImage(r.path)) send(r, 200, "image/png", png(r.path));
        else if (r.path.matches("/apk/[\\w.-]+\\.apk")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("assets/about.txt"));
                z.write(("placeholder package " + r.path.substring(5) + "\n").repeat(200).getBytes(StandardCharsets.UTF_8));
            }
            send(r, 200, "application/vnd.android.package-archive", b.toByteArray());
        } else notFound(r);
    }

    /** apply/get_apply.php and source/get_source.php: POST type=id|download|view (sort order), page, typeName (empty = all). */
    static void store(Req r, String file, String dir) throws Exception {
        int sortCol = switch (r.p("type")) { case "id" -> 0; case "download" -> 8; case "view" -> 9; default -> -1; };
        if (sortCol < 0) { send(r, 200, JSON, js(obj("code", 400, "msg", "type 参数错误", "data", List.of()))); return; }
        int page = Math.max(1, r.i("page", 1)), size = 10;
        String typeName = r.p("typeName").trim();
        List<String[]> rows = new ArrayList<>();
        for (String[] row : tsv(file)) if (typeName.isEmpty() || row[1].equals(typeName)) rows.add(row);
        rows.sort(Comparator.comparingInt((String[] row) -> toInt(row[sortCol])).reversed());
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            String[] a = rows.get(i);
            String up = "upload/" + dir + "/" + a[0] + "/";
            data.add(obj("id", a[0], "typeName", a[1], "title", a[2], "data", a[3], "size", a[4], "edition", a[5], "date", a[6],
                    "power", a[7], "download", a[8], "view", a[9], "content", a[10], "icon", up + "icon.png",
                    "images", js(obj("image_1", up + "image_1.png", "image_2", up + "image_2.png", "image_3", up + "image_3.png")),
                    "download_url", dir.equals("apply") ? r.site + "/apk/" + a[3] + ".apk" : ""));
        }
        send(r, 200, JSON, js(obj("code", 200, "msg", "获取成功", "page", page, "total", rows.size(), "data", data)));
    }

    /** ai.php (ChatPage): POST admin, pass, msg; a plain text reply built from the message. */
    static void ai(Req r) throws Exception {
        if (!r.path.equals("/ai.php")) { notFound(r); return; }
        String msg = r.p("msg").trim(), sum = calc(msg), reply;
        if (r.p("admin").isEmpty() || r.p("pass").isEmpty()) reply = "缺少账号参数";
        else if (msg.isEmpty()) reply = "你想问点什么呢？";
        else if (sum != null) reply = msg.replaceAll("[=？?]+$", "") + " = " + sum;
        else if (msg.matches(".*(几点|时间).*")) reply = "现在是 " + LocalTime.now().withNano(0) + "。";
        else if (msg.matches(".*(日期|几号|星期|今天).*")) {
            LocalDate d = LocalDate.now();
            reply = "今天是 " + d + "，星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1) + "。";
        } else if (msg.matches("(?i).*(你好|您好|hello|\\bhi\\b|嗨).*")) reply = "你好！有什么想聊的，直接说吧。";
        else if (msg.matches(".*(你是谁|你叫什么).*")) reply = "我是本地替身聊天服务，按你的话回一句。";
        else reply = "你说的是「" + msg + "」，共 " + msg.codePointCount(0, msg.length()) + " 个字。"
                + (msg.matches(".*[?？吗呢].*") ? "这个问题我还答不上来，换个说法试试？" : "收到，我记下了。");
        send(r, 200, TEXT, reply);
    }

    /** The value of a plain arithmetic question such as "(3*4)-2=", or null. */
    static String calc(String msg) {
        if (!msg.matches("[0-9.+\\-*/()×÷=？?]+") || !msg.matches(".*\\d.*[+\\-*/×÷].*\\d.*")) return null;
        String ex = msg.replace('×', '*').replace('÷', '/').replaceAll("[=？?]", "");
        try {
            class P {
                int pos;
                double expr() { double x = term(); while (pos < ex.length() && "+-".indexOf(ex.charAt(pos)) >= 0) x = ex.charAt(pos++) == '+' ? x + term() : x - term(); return x; }
                double term() { double x = atom(); while (pos < ex.length() && "*/".indexOf(ex.charAt(pos)) >= 0) x = ex.charAt(pos++) == '*' ? x * atom() : x / atom(); return x; }
                double atom() {
                    if (ex.charAt(pos) == '(') { pos++; double x = expr(); if (ex.charAt(pos++) != ')') throw new IllegalArgumentException(); return x; }
                    if (ex.charAt(pos) == '-') { pos++; return -atom(); }
                    int s = pos; while (pos < ex.length() && (Character.isDigit(ex.charAt(pos)) || ex.charAt(pos) == '.')) pos++;
                    return Double.parseDouble(ex.substring(s, pos));
                }
            }
            P p = new P();
            double v = p.expr();
            if (p.pos != ex.length() || Double.isNaN(v) || Double.isInfinite(v)) return null;
            return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v);
        } catch (RuntimeException e) { return null; }
    }

    // ---------------------------------------------------------------- short-video share pages and play addresses

    static String idOf(String code) { return "7" + String.format("%018d", Math.floorMod(code.hashCode() * 2654435761L, 1_000_000_000_000_000_000L)); }

    /**
     * v.douyin.com/CODE/ (id computed from the code), www.iesdouyin.com/share/video|note/ID/, www.douyin.com/video/ID: a page
     * holding window._ROUTER_DATA (loaderData → video_layout / note_layout and "video_(id)/page" / "note_(id)/page" →
     * videoInfoRes → item_list). aweme.snssdk.com/aweme/v1/playwm|play/?video_id=…: the video (video/mp4).
     */
    static void douyin(Req r) throws Exception {
        if (r.host.equals("aweme.snssdk.com")) {
            if (r.path.startsWith("/aweme/v1/play")) send(r, 200, "video/mp4", media("mp4", r.p("video_id") + r.path, 48 * 1024));
            else notFound(r);
            return;
        }
        if (isImage(r.path)) { send(r, 200, "image/png", png(r.path)); return; }
        Matcher m = Pattern.compile("^/(?:share/)?(video|note)/(\\d+)").matcher(r.path);
        String id, kind = "video";
        if (m.find()) { kind = m.group(1); id = m.group(2); }
        else if (r.host.equals("v.douyin.com") && r.path.matches("/[A-Za-z0-9_-]+/?")) id = idOf(r.path.replace("/", ""));
        else { notFound(r); return; }
        List<String[]> vids = tsv("videos.tsv");
        String[] v = vids.get((int) Math.floorMod(Long.parseLong(id.substring(Math.max(0, id.length() - 9))), (long) vids.size()));
        String img = "https://www.iesdouyin.com/img/";
        String play = "https://aweme.snssdk.com/aweme/v1/playwm/?video_id=v0200f" + id + "&ratio=720p&line=0";
        List<Object> images = null;
        if (kind.equals("note")) {
            images = new ArrayList<>();
            for (int i = 1; i <= 3; i++) images.add(obj("url_list", List.of(img + "note/" + id + "_" + i + ".png"), "width", 32, "height", 32));
        }
        Map<String, Object> item = obj("aweme_id", id, "desc", v[0], "create_time", 1_600_000_000L + Math.floorMod(id.hashCode(), 100_000_000),
                "author", obj("nickname", v[1], "avatar_thumb", obj("url_list", List.of(img + "avatar/" + id + ".png"))),
                "music", obj("title", v[2], "author", v[3], "cover_hd", obj("url_list", List.of(img + "music/" + id + ".png"))),
                "video", obj("play_addr", obj("uri", "v0200f" + id, "url_list", List.of(play)),
                        "cover", obj("url_list", List.of(img + "cover/" + id + ".png")), "duration", 15000),
                "images", images);
        Map<String, Object> loader = obj(kind + "_layout", obj("appName", "share"),
                kind + "_(id)/page", obj("itemId", id, "videoInfoRes", obj("status_code", 0, "item_list", List.of(item))));
        String data = js(obj("loaderData", loader, "errors", null)).replace("/", "\\u002F");
        send(r, 200, HTML, page(v[0], "<div id=\"root\"></div><script>window._ROUTER_DATA = " + data + "</script>"));
    }

    /**
     * VideoInfoFetcher's page shape (its code names no site): share.example/share/ID holds window.__INITIAL_STATE__ with avatar,
     * nick, musicInfo, shareInfo.title and shareInfo.video.vecVideoUrl[].playUrl; /video/… is the stream, /img/… images.
     */
    static void sharePage(Req r) throws Exception {
        if (r.path.startsWith("/video/")) { send(r, 200, "video/mp4", media("mp4", r.path, 48 * 1024)); return; }
        if (isImage(r.path)) { send(r, 200, "image/png", png(r.path)); return; }
        Matcher m = Pattern.compile("^/share/([A-Za-z0-9_-]+)").matcher(r.path);
        if (!m.find()) { notFound(r); return; }
        String id = m.group(1);
        List<String[]> vids = tsv("videos.tsv");
        String[] v = vids.get(Math.floorMod(id.hashCode(), vids.size()));
        List<Object> urls = new ArrayList<>();
        for (String q : new String[]{"origin", "hd", "sd"}) urls.add(obj("playUrl", r.site + "/video/" + id + "_" + q + ".mp4", "quality", q));
        String state = js(obj("avatar", r.site + "/img/avatar/" + id + ".png", "nick", v[1],
                "musicInfo", obj("musicName", v[2], "playUrl", r.site + "/img/music/" + id + ".png"),
                "shareInfo", obj("title", v[0], "video", obj("vecVideoUrl", urls))));
        send(r, 200, HTML, page(v[0], "<div id=\"app\"></div><script>window.__INITIAL_STATE__=" + state
                + ";(function(){var s;(s=document.currentScript||document.scripts[document.scripts.length-1]).parentNode.removeChild(s);}());</script><script src=\"/js/app.js\"></script>"));
    }

    // ---------------------------------------------------------------- film collection APIs (u5f71u89c6u5728u7ebf, PlayerPage)

    static final String[] FILM_TYPES = {"", "电影", "连续剧", "综艺", "动漫"};

    /**
     * /api.php/provide/vod/[from/X/]at/json/?ac=videolist|detail&pg=&wd=&t=: {"code":1,"list":[…]} paged (10) and filtered by
     * keyword (wd) and category (t); any other ac answers the short list form (no vod_pic, no vod_play_url).
     * /play/FROM/ID/EP/index.m3u8 (an episode) and its .ts segments; /upload/… covers.
     */
    static void films(Req r) throws Exception {
        if (r.path.startsWith("/play/") && r.path.endsWith(".m3u8")) {
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) b.append("#EXTINF:10.0,\nseg").append(i).append(".ts\n");
            send(r, 200, "application/vnd.apple.mpegurl", b.append("#EXT-X-ENDLIST\n").toString());
            return;
        }
        if (r.path.startsWith("/play/") && r.path.endsWith(".ts")) { send(r, 200, "video/mp2t", media("ts", r.path, 188 * 64)); return; }
        if (isImage(r.path)) { send(r, 200, "image/png", png(r.path)); return; }
        if (!r.path.startsWith("/api.php/provide/vod")) { notFound(r); return; }
        Matcher fm = Pattern.compile("/from/(\\w+)/").matcher(r.path);
        String from = fm.find() ? fm.group(1) : "m3u8", wd = r.p("wd").trim().toLowerCase();
        boolean full = r.p("ac").equals("videolist") || r.p("ac").equals("detail");
        int pg = Math.max(1, r.i("pg", 1)), t = r.i("t", 0), limit = 10;
        List<String[]> rows = new ArrayList<>();
        for (String[] a : tsv("films.tsv")) if (a[2].toLowerCase().contains(wd) && (t == 0 || toInt(a[1]) == t)) rows.add(a);
        List<Object> list = new ArrayList<>();
        for (int i = (pg - 1) * limit; i < Math.min(rows.size(), pg * limit); i++) {
            String[] a = rows.get(i);
            Map<String, Object> o = obj("vod_id", toInt(a[0]), "type_id", toInt(a[1]), "type_name", FILM_TYPES[toInt(a[1])], "vod_name", a[2],
                    "vod_remarks", a[3], "vod_time", a[5] + "-01-01 00:00:00", "vod_play_from", from);
            if (full) {
                StringBuilder eps = new StringBuilder();
                int n = toInt(a[4]);
                for (int e = 1; e <= n; e++)
                    eps.append(e > 1 ? "#" : "").append(n == 1 ? "正片" : String.format("第%02d集", e)).append('$')
                            .append(r.site).append("/play/").append(from).append('/').append(a[0]).append('/').append(e).append("/index.m3u8");
                o.putAll(obj("vod_pic", r.site + "/upload/vod/" + a[0] + ".jpg", "vod_year", a[5], "vod_area", a[6], "vod_actor", a[7],
                        "vod_content", a[8], "vod_play_url", eps.toString()));
            }
            list.add(o);
        }
        Map<String, Object> res = obj("code", 1, "msg", "数据列表", "page", pg, "pagecount", (rows.size() + limit - 1) / limit,
                "limit", String.valueOf(limit), "total", rows.size(), "list", list);
        if (!full) {
            List<Object> cls = new ArrayList<>();
            for (int i = 1; i < FILM_TYPES.length; i++) cls.add(obj("type_id", i, "type_name", FILM_TYPES[i]));
            res.put("class", cls);
        }
        send(r, 200, JSON, js(res));
    }

    // ---------------------------------------------------------------- random videos

    /** api.kuleu.com/api/xjj?type=json: {"code":200,"video":URL} for a random clip; other types get the clip itself. /video/… serves it. */
    static void kuleu(Req r) throws Exception {
        if (r.path.startsWith("/video/")) { send(r, 200, "video/mp4", media("mp4", r.path, 32 * 1024)); return; }
        if (!r.path.equals("/api/xjj")) { notFound(r); return; }
        int n = 1 + new Random().nextInt(30);
        String url = r.site + "/video/xjj/" + n + ".mp4";
        if (r.p("type").equals("json")) send(r, 200, JSON, js(obj("code", 200, "msg", "获取成功", "video", url)));
        else send(r, 200, "video/mp4", media("mp4", "/video/xjj/" + n + ".mp4", 32 * 1024));
    }

    /** 7707bo.youzhongyouzai.com/live/NAME.flv: the stream for that name (video/x-flv placeholder). */
    static void live(Req r) throws Exception {
        if (r.path.matches("/live/[\\w-]+\\.flv")) send(r, 200, "video/x-flv", media("flv", r.path, 32 * 1024));
        else notFound(r);
    }

    // ---------------------------------------------------------------- reverse geocoding (u5750u6807u67e5u8be2)

    /** service/regeo?longitude=&latitude=: country, province, city, district, tel, districtadcode, pos and the nearest roads and places. */
    static void regeo(Req r) throws Exception {
        if (!r.path.equals("/service/regeo")) { notFound(r); return; }
        double lon, lat;
        try { lon = Double.parseDouble(r.p("longitude").trim()); lat = Double.parseDouble(r.p("latitude").trim()); }
        catch (NumberFormatException e) { send(r, 200, JSON, js(obj("status", "0", "info", "INVALID_PARAMS", "infocode", "20000"))); return; }
        String[] best = null;
        double bestD = Double.MAX_VALUE;
        List<Object[]> near = new ArrayList<>();
        for (String[] a : tsv("places.tsv")) {
            double d = dist(lon, lat, Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            if (a[0].equals("district")) { if (d < bestD) { bestD = d; best = a; } }
            else if (d < 5000) near.add(new Object[]{d, a});
        }
        near.sort(Comparator.comparingDouble(o -> (Double) o[0]));
        List<Object> roads = new ArrayList<>(), cross = new ArrayList<>();
        for (Object[] o : near) {
            String[] a = (String[]) o[1];
            Map<String, Object> m = obj("direction", dir(lon, lat, Double.parseDouble(a[2]), Double.parseDouble(a[3])),
                    "distance", String.valueOf(Math.round((Double) o[0])), "longitude", a[2], "latitude", a[3], "level", a[4], "name", a[1]);
            if (a[0].equals("road") && roads.size() < 3) { m.put("roadid", best[6] + "R" + Math.floorMod(a[1].hashCode(), 100000)); m.put("width", a[5]); roads.add(m); }
            if (a[0].equals("cross") && cross.size() < 3) { m.put("width", a[5]); cross.add(m); }
        }
        Map<String, Object> data = bestD > 100_000 || best == null
                ? obj("country", "", "province", "", "city", "", "district", "", "tel", "", "districtadcode", "", "pos", "", "road_list", roads, "cross_list", cross)
                : obj("country", "中国", "province", best[4], "city", best[5], "district", best[1], "tel", best[7], "districtadcode", best[6],
                        "pos", best[4] + (best[4].equals(best[5]) ? "" : best[5]) + best[1] + (roads.isEmpty() ? "" : ((Map<?, ?>) roads.get(0)).get("name") + "附近"),
                        "road_list", roads, "cross_list", cross);
        send(r, 200, JSON, js(obj("status", "1", "info", "OK", "data", data)));
    }

    static double dist(double lon1, double lat1, double lon2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String dir(double lon1, double lat1, double lon2, double lat2) {
        double a = Math.toDegrees(Math.atan2((lon2 - lon1) * Math.cos(Math.toRadians(lat1)), lat2 - lat1));
        return new String[]{"北", "东北", "东", "东南", "南", "西南", "西", "西北"}[Math.floorMod((int) Math.round(a / 45), 8)];
    }

    // ---------------------------------------------------------------- calendar and chart arithmetic for the fortune sites

    static final String GAN = "甲乙丙丁戊己庚辛壬癸", ZHI = "子丑寅卯辰巳午未申酉戌亥", SX = "鼠牛虎兔龙蛇马羊猴鸡狗猪", WX = "木火土金水",
            ZHI_WX = "水土木木土火火土金金土水", SIGNS = "白羊金牛双子巨蟹狮子处女天秤天蝎射手摩羯水瓶双鱼";

    static String gz(int i) { i = Math.floorMod(i, 60); return "" + GAN.charAt(i % 10) + ZHI.charAt(i % 12); }

    static int gzIndex(int stem, int branch) { for (int i = 0; i < 60; i++) if (i % 10 == stem && i % 12 == branch) return i; return 0; }

    static long jdn(int y, int m, int d) {
        int a = (14 - m) / 12, yy = y + 4800 - a, mm = m + 12 * a - 3;
        return d + (153 * mm + 2) / 5 + 365L * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
    }

    /** The four pillars (60-cycle indexes of year, month, day, hour); months change at the solar terms' usual days. */
    static int[] bazi(int y, int m, int d, int h) {
        int[] jie = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7};
        boolean before = d < jie[m - 1];
        int mi = Math.floorMod(m - 2 - (before ? 1 : 0), 12);
        int yi = Math.floorMod((m < 2 || (m == 2 && before) ? y - 1 : y) - 4, 60);
        int di = (int) Math.floorMod(jdn(y, m, d) + 49, 60L);
        int hb = (h + 1) / 2 % 12;
        return new int[]{yi, gzIndex((yi % 10 % 5 * 2 + 2 + mi) % 10, (mi + 2) % 12), di, gzIndex((di % 10 % 5 * 2 + hb) % 10, hb)};
    }

    /** Birth data from the forms: "1990-1-1" or separate fields; the date falls back to 1990-1-1 when unreadable. */
    static int[] birth(String date, String y, String m, String d, String h, String min) {
        String[] p = date.split("[-/]");
        int[] v = p.length >= 3 ? new int[]{toInt(p[0]), toInt(p[1]), toInt(p[2])} : new int[]{toInt(y), toInt(m), toInt(d)};
        if (v[0] < 1 || v[1] < 1 || v[1] > 12 || v[2] < 1 || v[2] > 31) v = new int[]{1990, 1, 1};
        return new int[]{v[0], v[1], v[2], Math.floorMod(toInt(h), 24), Math.floorMod(toInt(min), 60)};
    }

    static String sign(double lon) { int k = (int) (lon / 30) % 12; return SIGNS.substring(2 * k, 2 * k + 2) + "座"; }

    static double norm(double a) { return Math.floorMod((long) Math.floor(a * 1000), 360000L) / 1000.0; }

    /** Sun, moon, ascendant and midheaven longitudes for a Beijing-time birth at lon/lat. */
    static double[] chart(int[] b, double lon, double lat) {
        double dd = jdn(b[0], b[1], b[2]) - 2451545 + (b[3] - 8 + b[4] / 60.0 - 12) / 24.0;
        double g = Math.toRadians(357.529 + 0.98560028 * dd);
        double sun = 280.459 + 0.98564736 * dd + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g);
        double moon = 218.316 + 13.176396 * dd + 6.289 * Math.sin(Math.toRadians(134.963 + 13.064993 * dd));
        double eps = Math.toRadians(23.439), ramc = Math.toRadians(norm(280.46061837 + 360.98564736629 * dd + lon));
        double asc = Math.toDegrees(Math.atan2(Math.cos(ramc), -(Math.sin(ramc) * Math.cos(eps) + Math.tan(Math.toRadians(lat)) * Math.sin(eps))));
        double mc = Math.toDegrees(Math.atan2(Math.sin(ramc), Math.cos(ramc) * Math.cos(eps)));
        return new double[]{norm(sun), norm(moon), norm(asc), norm(mc)};
    }

    /** Coordinates of the birth place from the place table (matched by city name), else Beijing's. */
    static double[] placeOf(String place) throws IOException {
        for (String[] a : tsv("places.tsv"))
            if (a[0].equals("district") && (place.contains(a[5].replace("市", "")) || place.contains(a[4].replace("省", "").replace("市", ""))))
                return new double[]{Double.parseDouble(a[2]), Double.parseDouble(a[3]), 1};
        return new double[]{116.41, 39.90, 0};
    }

    static String chartTable(int[] b, String place) throws IOException {
        double[] at = placeOf(place), c = chart(b, at[0], at[1]);
        String[] names = {"太阳", "月亮", "上升", "天顶"};
        StringBuilder t = new StringBuilder("<table class=\"chart\"><tr><th>星体</th><th>星座</th><th>度数</th></tr>");
        int[] elem = new int[4];
        for (int i = 0; i < 4; i++) {
            t.append("<tr><td>").append(names[i]).append("</td><td>").append(sign(c[i])).append("</td><td>")
                    .append(String.format("%d°%02d′", (int) (c[i] % 30), (int) Math.round(c[i] % 1 * 60) % 60)).append("</td></tr>");
            elem[(int) (c[i] / 30) % 4]++;
        }
        t.append("</table><p>元素分布：火 ").append(elem[0]).append("，土 ").append(elem[1]).append("，风 ").append(elem[2]).append("，水 ").append(elem[3]).append("</p>");
        if (at[2] == 0) t.append("<p>未找到出生地坐标，按北京计算。</p>");
        return t.toString();
    }

    static String pillars(int[] p) {
        StringBuilder b = new StringBuilder("<table class=\"bazi\"><tr><th>年柱</th><th>月柱</th><th>日柱</th><th>时柱</th></tr><tr>");
        for (int x : p) b.append("<td>").append(gz(x)).append("</td>");
        return b.append("</tr></table>").toString();
    }

    static int[] wuxing(int[] p) {
        int[] n = new int[5];
        for (int x : p) { n[x % 10 / 2]++; n[WX.indexOf(ZHI_WX.charAt(x % 12))]++; }
        return n;
    }

    static String result(String title, String name, String body) {
        return page(title, "<div class=\"result\"><h2>" + esc(title) + "</h2><p class=\"name\">" + esc(name) + "</p>" + body + "</div>");
    }

    // ---------------------------------------------------------------- m.xzw.com

    /** xp/post.php (ChartActivity: nickName, date, time "H:M 0", place) and Cquery/post.php (FortunePage: date, time, place): chart pages. */
    static void xzw(Req r) throws Exception {
        String[] tm = r.p("time").trim().split("[:\\s]+");
        int[] b = birth(r.p("date"), "", "", "", tm[0], tm.length > 1 ? tm[1] : "0");
        String when = String.format("%d年%d月%d日 %02d:%02d", b[0], b[1], b[2], b[3], b[4]);
        if (r.path.equals("/xp/post.php")) {
            String name = r.p("nickName").isEmpty() ? "匿名" : r.p("nickName");
            send(r, 200, HTML, result(name + "的星盘", name, "<p>出生：" + when + "，" + esc(r.p("place")) + "</p>" + chartTable(b, r.p("place"))));
        } else if (r.path.equals("/Cquery/post.php")) {
            double[] at = placeOf(r.p("place")), c = chart(b, at[0], at[1]);
            send(r, 200, HTML, result("精准星座查询", when, "<p>太阳星座：" + sign(c[0]) + "</p><p>月亮星座：" + sign(c[1]) + "</p><p>上升星座："
                    + sign(c[2]) + "</p><p>出生地：" + esc(r.p("place")) + "</p>"));
        } else notFound(r);
    }

    // ---------------------------------------------------------------- m.shensuantang.com

    static final String[] ROLES = {"书生", "商人", "将军", "医者", "画师", "僧人", "农夫", "乐师", "工匠", "官吏", "游侠", "道士"};

    /** suanming/index/sanshishu|chenggu|yuncheng.html?xing=&birthday=Y-M-D&hour=&sex=1|0: three readings from the birth data. */
    static void shensuantang(Req r) throws Exception {
        int[] b = birth(r.p("birthday"), "", "", "", r.p("hour"), "0"), p = bazi(b[0], b[1], b[2], b[3]);
        String name = r.p("xing"), sex = r.p("sex").equals("1") ? "男" : "女", who = esc(name) + "（" + sex + "），" + b[0] + "年" + b[1] + "月" + b[2] + "日" + b[3] + "时生";
        switch (r.path) {
            case "/suanming/index/sanshishu.html" -> send(r, 200, HTML, result("三世书", name, "<p>" + who + "</p><p>前世：" + ROLES[p[0] % 12]
                    + "</p><p>今生：日主" + GAN.charAt(p[2] % 10) + WX.charAt(p[2] % 10 / 2) + "，宜从事与“" + WX.charAt((p[2] % 10 / 2 + 1) % 5) + "”相关之业</p><p>来世：" + ROLES[(p[3] + 6) % 12] + "</p>"));
            case "/suanming/index/chenggu.html" -> {
                String years = "甲子12丙子16戊子15庚子07壬子05乙丑09丁丑08己丑07辛丑07癸丑07丙寅06戊寅08庚寅09壬寅09甲寅12丁卯07己卯19辛卯12癸卯12乙卯08"
                        + "戊辰12庚辰12壬辰10甲辰08丙辰08己巳05辛巳06癸巳07乙巳07丁巳06庚午09壬午08甲午15丙午13戊午19辛未08癸未07乙未06丁未05己未06"
                        + "壬申07甲申05丙申05戊申14庚申08癸酉08乙酉15丁酉14己酉05辛酉16甲戌15丙戌06戊戌14庚戌09壬戌10乙亥09丁亥16己亥09辛亥17癸亥07";
                int[] mw = {6, 7, 18, 9, 5, 16, 9, 15, 18, 8, 9, 5}, hw = {16, 6, 7, 10, 9, 16, 10, 8, 8, 9, 6, 6};
                int[] dw = {5, 10, 8, 15, 16, 15, 8, 16, 8, 16, 9, 17, 8, 17, 10, 8, 9, 18, 5, 15, 10, 9, 8, 9, 15, 18, 7, 8, 16, 6};
                int at = years.indexOf(gz(p[0])), w = toInt(years.substring(at + 2, at + 4)) + mw[b[1] - 1] + dw[b[2] - 1] + hw[p[3] % 12];
                String say = w <= 30 ? "早年辛劳，勤俭自守，晚景渐安。" : w <= 45 ? "中平之命，勤劳可得衣食，中年后渐顺。" : w <= 60 ? "福禄渐丰，贵人常助，一生安稳。" : "富贵之命，衣禄无忧，名利双收。";
                send(r, 200, HTML, result("称骨算命", name, "<p>" + who + "</p><p>年柱" + gz(p[0]) + "，骨重：<b>" + (w / 10) + "两" + (w % 10) + "钱</b></p><p>" + say + "</p>"));
            }
            case "/suanming/index/yuncheng.html" -> {
                int[] n = wuxing(p);
                StringBuilder lack = new StringBuilder(), count = new StringBuilder(), luck = new StringBuilder();
                for (int i = 0; i < 5; i++) { count.append(WX.charAt(i)).append(n[i]).append(' '); if (n[i] == 0) lack.append(WX.charAt(i)); }
                boolean forward = (p[0] % 2 == 0) == sex.equals("男");
                for (int i = 1; i <= 8; i++) luck.append(gz(p[1] + (forward ? i : -i))).append(i < 8 ? "、" : "");
                send(r, 200, HTML, result("八字运程", name, "<p>" + who + "</p>" + pillars(p) + "<p>五行：" + count.toString().trim() + "</p><p>"
                        + (lack.length() == 0 ? "五行俱全" : "五行缺" + lack) + "，日主为" + WX.charAt(p[2] % 10 / 2) + "</p><p>大运（" + (forward ? "顺排" : "逆排") + "）：" + luck + "</p>"));
            }
            default -> notFound(r);
        }
    }

    // ---------------------------------------------------------------- m.zhouyi.cc

    /** zhouyi/yizhangjing/Yizhangjing.php, bazi/taohua/taohua.php, bazi/hunyin/hunyin.php: POST txtName, rdoSex, cboYear…cboMinute, pid, cid. */
    static void zhouyi(Req r) throws Exception {
        int[] b = birth("", r.p("cboYear"), r.p("cboMonth"), r.p("cboDay"), r.p("cboHour"), r.p("cboMinute")), p = bazi(b[0], b[1], b[2], b[3]);
        boolean male = r.p("rdoSex").equals("1");
        String name = r.p("txtName"), who = "<p>" + esc(name) + "（" + (male ? "男" : "女") + "），" + b[0] + "年" + b[1] + "月" + b[2] + "日" + b[3] + "时" + b[4]
                + "分生于" + esc(r.p("pid") + r.p("cid")) + "</p>" + pillars(p);
        int yb = p[0] % 12, db = p[2] % 12;
        switch (r.path) {
            case "/zhouyi/yizhangjing/Yizhangjing.php" -> {
                String[] stars = {"天贵", "天厄", "天权", "天破", "天奸", "天文", "天福", "天驿", "天孤", "天刃", "天艺", "天寿"}, ages = {"初年（年）", "青年（月）", "中年（日）", "晚年（时）"};
                int s = male ? 1 : -1, pos = yb;
                int[] at = {pos, pos += (b[1] - 1) * s, pos += (b[2] - 1) * s, pos + p[3] % 12 * s};
                StringBuilder t = new StringBuilder();
                for (int i = 0; i < 4; i++) t.append("<p>").append(ages[i]).append("：").append(stars[Math.floorMod(at[i], 12)]).append("星</p>");
                send(r, 200, HTML, result("一掌经", name, who + t));
            }
            case "/bazi/taohua/taohua.php" -> {
                int[] th = {9, 6, 3, 0};
                int byYear = th[yb % 4], byDay = th[db % 4], in = 0, now = LocalDate.now().getYear();
                for (int x : p) if (x % 12 == byYear || x % 12 == byDay) in++;
                StringBuilder years = new StringBuilder();
                for (int y = now; y < now + 12; y++) if (Math.floorMod(y - 4, 12) == byYear || Math.floorMod(y - 4, 12) == byDay) years.append(y).append("年 ");
                send(r, 200, HTML, result("桃花运", name, who + "<p>年支桃花在" + ZHI.charAt(byYear) + "，日支桃花在" + ZHI.charAt(byDay) + "</p><p>"
                        + (in > 0 ? "命带桃花 " + in + " 处，异性缘佳。" : "命中不带桃花，感情宜主动经营。") + "</p><p>桃花流年：" + years.toString().trim() + "</p>"));
            }
            case "/bazi/hunyin/hunyin.php" -> {
                int me = p[2] % 10 / 2, star = male ? (me + 2) % 5 : (me + 3) % 5, n = wuxing(p)[star];
                send(r, 200, HTML, result("八字婚姻", name, who + "<p>夫妻宫：" + ZHI.charAt(db) + "（" + ZHI_WX.charAt(db) + "）</p><p>"
                        + (male ? "妻星（财）" : "夫星（官）") + "属" + WX.charAt(star) + "，命中见 " + n + " 个</p><p>六合：属" + SX.charAt(Math.floorMod(1 - yb, 12))
                        + "；三合：属" + SX.charAt((yb + 4) % 12) + "、属" + SX.charAt((yb + 8) % 12) + "；相冲：属" + SX.charAt((yb + 6) % 12) + "</p>"));
            }
            default -> notFound(r);
        }
    }

    // ---------------------------------------------------------------- m.buyiju.com

    /** bazi/yinyuan/ (POST year, month, day, hour, sex 男|女, action=test): the likely marriage years (红鸾 and 天喜 years). */
    static void buyiju(Req r) throws Exception {
        if (!r.path.startsWith("/bazi/yinyuan")) { notFound(r); return; }
        if (!r.p("action").equals("test")) { send(r, 200, HTML, page("八字姻缘", "<form method=\"post\"><input name=\"year\"><input type=\"hidden\" name=\"action\" value=\"test\"></form>")); return; }
        int[] b = birth("", r.p("year"), r.p("month"), r.p("day"), r.p("hour"), "0"), p = bazi(b[0], b[1], b[2], b[3]);
        int yb = p[0] % 12, hl = Math.floorMod(3 - yb, 12), tx = (hl + 6) % 12;
        StringBuilder years = new StringBuilder();
        for (int y = b[0] + 20; y <= b[0] + 40; y++) if (Math.floorMod(y - 4, 12) == hl || Math.floorMod(y - 4, 12) == tx) years.append(y).append("年（").append(y - b[0]).append("岁） ");
        send(r, 200, HTML, result("何时结婚", r.p("sex") + "命，" + b[0] + "年" + b[1] + "月" + b[2] + "日" + b[3] + "时生", pillars(p) + "<p>红鸾星在" + ZHI.charAt(hl)
                + "，天喜星在" + ZHI.charAt(tx) + "</p><p>宜婚之年：" + years.toString().trim() + "</p>"));
    }

    // ---------------------------------------------------------------- Lanzou shares (LanzouParseActivity): data/lanzou/CODE/ is the share CODE

    static String fid(String code) { return String.valueOf(1_000_000 + Math.floorMod(code.hashCode(), 9_000_000)); }

    static String fileId(String code, String name) { return "i" + md5(code + "/" + name).substring(0, 10); }

    static String size(long n) { return n < 1024 ? n + " B" : n < 1 << 20 ? String.format("%.1f K", n / 1024.0) : String.format("%.1f M", n / 1048576.0); }

    static File[] files(File dir) {
        File[] f = dir.listFiles(x -> x.isFile() && !x.getName().startsWith("."));
        if (f == null) return new File[0];
        Arrays.sort(f);
        return f;
    }

    /** The share folder for a code, or for a file id the folder and the file. */
    static File[] find(String key) {
        File root = new File(DATA, "lanzou");
        File[] shares = root.listFiles(File::isDirectory);
        if (shares == null) return null;
        for (File s : shares) {
            if (s.getName().equals(key)) return new File[]{s, null};
            for (File f : files(s)) if (fileId(s.getName(), f.getName()).equals(key)) return new File[]{s, f};
        }
        return null;
    }

    /**
     * /CODE: the share page (token and key as " = '…';" lines, then the filemoreajax.php call with 'lx', 'fid', 'uid');
     * /filemoreajax.php: {"zt":1,"info":…,"text":[{icon,id,name_all,size,time,ico}]}, past the last page {"zt":2,"info":"没有了","text":[]};
     * /FILEID: the detail page (div.appdes); /tp/FILEID: vkjxld + hyggid = the download address; /file/FILEID: the file.
     */
    static void lanzou(Req r) throws Exception {
        String home = "https://" + r.host;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        if (r.path.equals("/filemoreajax.php")) {
            File share = null;
            File[] shares = new File(DATA, "lanzou").listFiles(File::isDirectory);
            if (shares != null) for (File s : shares) if (fid(s.getName()).equals(r.p("fid"))) share = s;
            if (share == null) { send(r, 200, JSON, js(obj("zt", 3, "info", "文件夹不存在", "text", List.of()))); return; }
            String t = md5("t" + r.p("fid")).substring(0, 12);
            if (!r.p("t").equals(t) || !r.p("k").equals(md5("k" + r.p("fid") + t))) { send(r, 200, JSON, js(obj("zt", 4, "info", "已超时，请刷新", "text", List.of()))); return; }
            File[] f = files(share);
            int pg = Math.max(1, r.i("pg", 1)), per = 50;
            List<Object> text = new ArrayList<>();
            for (int i = (pg - 1) * per; i < Math.min(f.length, pg * per); i++) {
                String n = f[i].getName(), ext = n.contains(".") ? n.substring(n.lastIndexOf('.') + 1) : "file";
                text.add(obj("icon", ext, "t", 0, "id", fileId(share.getName(), n), "name_all", n, "size", size(f[i].length()),
                        "time", day.format(new Date(f[i].lastModified())), "duan", "i", "p_ico", 0, "ico", ext + ".png"));
            }
            send(r, 200, JSON, js(text.isEmpty() ? obj("zt", 2, "info", "没有了", "text", text) : obj("zt", 1, "info", "success", "text", text)));
            return;
        }
        boolean tp = r.path.startsWith("/tp/"), dl = r.path.startsWith("/file/");
        File[] hit = find(r.path.replaceFirst("^/(tp/|file/)?", "").replaceAll("/$", ""));
        if (hit == null) { send(r, 200, HTML, page("文件取消分享了", "<div class=\"off\">来晚啦...文件取消分享了</div>")); return; }
        String code = hit[0].getName();
        if (hit[1] == null) {
            String f = fid(code), t = md5("t" + f).substring(0, 12);
            send(r, 200, HTML, page(code, "<div id=\"infos\"></div><script type=\"text/javascript\">\n\tvar ib2k = '" + t + "';\n\tvar _h5m = '" + md5("k" + f + t)
                    + "';\n\tvar pgs = 1;\n\tfunction more(){\n\t\t$.ajax({\n\t\t\ttype : 'post',\n\t\t\turl : '/filemoreajax.php',\n\t\t\tdata : { 'lx':2, 'fid':" + f
                    + ", 'uid':'" + Math.floorMod(f.hashCode(), 1_000_000) + "', 'pg':pgs, 'rep':'0', 't':ib2k, 'k':_h5m, 'up':1, 'vip':'0' },\n\t\t\tdataType : 'json'\n\t\t});\n\t}\n</script>"));
            return;
        }
        File file = hit[1];
        String id = fileId(code, file.getName());
        if (dl) send(r, 200, "application/octet-stream", Files.readAllBytes(file.toPath()), "Content-Disposition", "attachment; filename=\"" + id + "\"");
        else if (tp) send(r, 200, HTML, page(file.getName(), "<script type=\"text/javascript\">\n\tvar vkjxld = '" + home + "/file/';\n\tvar hyggid = '" + id + "?t="
                + (System.currentTimeMillis() / 1000) + "';\n</script>"));
        else {
            String desc = file.getName().endsWith(".txt") ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).stream().findFirst().orElse("") : "分享的文件";
            send(r, 200, HTML, page(file.getName(), "<div class=\"d\"><div class=\"md\">" + esc(file.getName()) + " <span class=\"mtt\">( " + size(file.length())
                    + " )</span></div><div class=\"appdes\">文件大小：" + size(file.length()) + "<br />上传时间：" + day.format(new Date(file.lastModified())) + "<br />" + esc(desc)
                    + "\u00a0</div><iframe class=\"ifr2\" src=\"/tp/" + id + "\"></iframe></div>"));
        }
    }
}
