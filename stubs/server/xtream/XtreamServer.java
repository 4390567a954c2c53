// Replacement for an Xtream Codes server (not available here): a playlist's server as the app
// calls it. Serves player_api.php (account status and the list/detail/EPG actions, from the data
// set in data/, see Catalog) and the stream paths /live, /movie, /series and /timeshift, which
// answer with short media files shipped in data/media. Accepts one username/password; anything
// else gets user_info.auth = 0 from the API and 401 from the stream paths. Listens on 127.0.0.1.
package xtream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binds only to the loopback interface and accepts a single username and password given at start,
 * while a real server has many accounts. The stream paths answer with shipped sample files instead
 * of the requested content.
 */
public final class XtreamServer {
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Catalog catalog;
    private final String username;
    private final String password;

    private XtreamServer(HttpServer http, ExecutorService executor, Catalog catalog, String username, String password) {
        this.http = http;
        this.executor = executor;
        this.catalog = catalog;
        this.username = username;
        this.password = password;
    }

    /** Starts on 127.0.0.1:port (0 = any free port), accepting only the given credentials. */
    public static XtreamServer start(int port, String username, String password) {
        try {
            Catalog catalog = new Catalog(Catalog.findDataDir());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "xtream-server");
                t.setDaemon(true);
                return t;
            });
            XtreamServer server = new XtreamServer(http, executor, catalog, username, password);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Server URL as a user types it into a playlist, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs until killed: -Dxtream.port (default 0), -Dxtream.user / -Dxtream.pass (default demo). */
    public static void main(String[] args) throws InterruptedException {
        XtreamServer server = start(Integer.getInteger("xtream.port", 0),
                System.getProperty("xtream.user", "demo"), System.getProperty("xtream.pass", "demo"));
        System.out.println("Xtream replacement listening on " + server.url());
        Thread.currentThread().join();
    }

    // ---- requests ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String[] parts = path.split("/");
            if (path.equals("/player_api.php")) {
                api(ex);
            } else if (parts.length > 1 && (parts[1].equals("live") || parts[1].equals("movie")
                    || parts[1].equals("series") || parts[1].equals("timeshift"))) {
                stream(ex, parts);
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                // Any .png under /images/ gets the same poster, whatever its name.
                send(ex, 200, "image/png", catalog.media("poster.png"));
            } else {
                error(ex, 404, "Not found");
            }
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String user = q.get("username");
        String pass = q.get("password");
        if (!username.equals(user) || !password.equals(pass)) {
            // Such servers answer 200 with auth 0, for the status and for every action alike.
            json(ex, 200, Catalog.refused());
            return;
        }
        String base = "http://" + host(ex);
        String action = q.get("action");
        String category = q.get("category_id");
        JsonElement body;
        if (action == null || action.isEmpty()) {
            body = catalog.status(user, pass, port());
        } else {
            switch (action) {
                case "get_live_categories": body = Catalog.categories(catalog.live); break;
                case "get_vod_categories": body = Catalog.categories(catalog.vod); break;
                case "get_series_categories": body = Catalog.categories(catalog.series); break;
                case "get_live_streams": body = catalog.liveStreams(category, base); break;
                case "get_vod_streams": body = catalog.vodStreams(category, base); break;
                case "get_series": body = catalog.seriesList(category, base); break;
                case "get_series_info": body = catalog.seriesInfo(q.get("series_id"), base); break;
                case "get_vod_info": body = catalog.vodInfo(q.get("vod_id"), base); break;
                case "get_simple_data_table":
                case "get_short_epg":
                    body = catalog.epg(q.get("stream_id"), limit(q.get("limit")), System.currentTimeMillis() / 1000);
                    break;
                default:
                    error(ex, 400, "Unknown action " + action);
                    return;
            }
        }
        json(ex, 200, body);
    }

    /**
     * /live/{u}/{p}/{id}.ts|.m3u8 (or without extension, served as .ts), /movie/{u}/{p}/{id}.{ext}, /series/{u}/{p}/{id}.{ext},
     * /timeshift/{u}/{p}/{minutes}/{yyyy-MM-dd:HH-mm}/{id}.ts
     */
    private void stream(HttpExchange ex, String[] parts) throws IOException {
        String kind = parts[1];
        int expected = kind.equals("timeshift") ? 7 : 5;
        if (parts.length != expected) {
            error(ex, 404, "Not found");
            return;
        }
        if (!username.equals(decode(parts[2])) || !password.equals(decode(parts[3]))) {
            error(ex, 401, "Invalid credentials");
            return;
        }
        String file = decode(parts[expected - 1]);
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "" : file.substring(dot + 1).toLowerCase();
        boolean found;
        switch (kind) {
            case "live":
                if (ext.isEmpty()) ext = "ts";
                found = catalog.hasLive(id) && (ext.equals("ts") || ext.equals("m3u8"));
                if (found && ext.equals("m3u8")) {
                    // The live playlist lists a single two-second segment and ends with
                    // EXT-X-ENDLIST, so players treat it as a finished recording rather than a
                    // live playlist that keeps growing.
                    String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n"
                            + "#EXTINF:2.0,\n" + id + ".ts\n#EXT-X-ENDLIST\n";
                    send(ex, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                break;
            case "movie":
                found = catalog.hasMovie(id);
                break;
            case "series":
                found = catalog.hasEpisode(id);
                break;
            default: // timeshift
                long now = System.currentTimeMillis() / 1000;
                long start = catalog.parseTimeshiftStart(decode(parts[5]));
                found = ext.equals("ts") && parts[4].matches("\\d+") && Integer.parseInt(parts[4]) > 0
                        && start >= 0 && catalog.archiveHas(id, start, now);
        }
        String type = ext.equals("ts") ? "video/mp2t" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("mkv") ? "video/x-matroska" : null;
        if (!found || type == null) {
            error(ex, 404, "Stream not found");
            return;
        }
        // Every found stream of a given extension returns the same sample file, so all channels,
        // movies, episodes and timeshift starts play identical media.
        send(ex, 200, type, catalog.media("sample." + ext));
    }

    // ---- helpers ----

    /** Query parameters, plus form fields of a POST (some players post to player_api.php). */
    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), map);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Integer limit(String s) {
        try {
            return s == null ? null : Math.max(1, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null || h.isEmpty() ? "127.0.0.1:" + port() : h;
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Error bodies carry "message", which the app's ErrorResponse reads. */
    private static void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        json(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
