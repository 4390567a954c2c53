// Replacement for the maker's backend (not available here): a small HTTP server on 127.0.0.1 that
// answers the app's Retrofit API (com/garmenix/lib/api/ApiEndpoints + ApiService), the subtitle
// search/extract calls and the side-loaded update download. Playlists, history, favorites, sorted
// categories and the parent password are kept per device in memory (DeviceData). Sign-in is a plain
// stand-in that answers for the calling device and never grants a package: every device is without
// a subscription, and payments are never confirmed. The device flow's sign-in page takes the
// account's mail (no Google here) and tells the TV on the socket (SocketEvents); the devices of one
// account are listed to each other as eligible for logout, and one logs another out to move the
// subscription. POST /downloads/release publishes the update file as a newer build; POST /white-label
// sets the white-label notice that the sign-ins then carry.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * A local HTTP replacement for the app's backend. Every request enters handle: socket.io paths go
 * to SocketEvents, paths containing "/api/" go through api and then endUser, and all other paths
 * are served as pages by page. Per-device state lives in DeviceData objects keyed by serial.
 * Bearer tokens issued by signIn map back to a serial, and authorize turns the Authorization
 * header into the caller's DeviceData for every end-users route except the authenticate calls. The
 * device flow runs in a fixed order: start-device-flow stores a user code, the device page turns
 * that code plus a mail into an SSO result, and v2/authenticate redeems the result. Handlers fail
 * by throwing HttpError, which handle turns into the JSON error body.
 */
public final class BackendServer {
    /**
     * serializeNulls keeps the null fields that signIn adds (packageId, expiryDate, mail,
     * whiteLabelMessage) in the JSON as null instead of dropping them. disableHtmlEscaping keeps
     * characters such as = and < literal in URLs and text.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * One shared source of randomness for tokens and SSO results (hex) and for user codes (code).
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Maps a duration word, after any LAST_ prefix is removed, to milliseconds. ALL maps to -1,
     * which is passed to DeviceData.clearHistory as is. The L suffix keeps the products in long,
     * for example MONTH = 30 × 86,400,000 = 2,592,000,000, which is above the int range.
     */
    private static final Map<String, Long> PERIODS = Map.of(
            "HOUR", 3_600_000L, "DAY", 86_400_000L, "WEEK", 7 * 86_400_000L, "MONTH", 30 * 86_400_000L, "ALL", -1L);

    /** An answer other than 200, with the message the app shows. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * The HTTP status that handle passes to error along with the message.
         */
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    /**
     * Base time for offers: each offer's validHours is counted from this moment, not from the
     * request.
     */
    private final long startedAt = System.currentTimeMillis();

    private final Map<String, DeviceData> devices = new ConcurrentHashMap<>();   // by serial
    /**
     * Every signIn adds a fresh token and keeps the older ones, so one serial can hold several
     * live tokens. Logout removes all of them by value.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();        // token -> serial
    /**
     * Codes are stored with their dash; the device page compares them with the dash removed.
     */
    private final Map<String, String> flows = new ConcurrentHashMap<>();         // user code -> serial
    /**
     * The presence of a code here is what makes google/verify report "completed".
     */
    private final Map<String, String> ssoResults = new ConcurrentHashMap<>();    // completed flow code -> SSO result
    /**
     * Redeemed by v2/authenticate, and only by a request that carries the same serial as element
     * 0.
     */
    private final Map<String, String[]> ssoLogins = new ConcurrentHashMap<>();   // SSO result -> {serial, mail}
    /**
     * Filled by signIn when a mail is given. Logout removes the target serial from every account.
     */
    private final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>(); // mail -> serial -> model
    /**
     * Recorded by authenticate and start-device-flow, and read when the serial joins an account in
     * signIn.
     */
    private final Map<String, String> models = new ConcurrentHashMap<>();        // serial -> device model
    private final SocketEvents socket = new SocketEvents();
    /**
     * Handed to every DeviceData, so all devices draw playlist ids from this single counter, which
     * starts at 1.
     */
    private final AtomicInteger serverIds = new AtomicInteger(1);                // playlist ids

    /**
     * These files are read once, at construction. An unreadable file makes construction throw
     * IllegalStateException, and edits on disk take effect only after a restart.
     */
    private final JsonObject products = BackendFiles.readJson("products.json");
    private final JsonObject seasons = BackendFiles.readJson("tmdb-seasons.json");
    private final JsonObject subtitles = BackendFiles.readJson("subtitles/index.json");
    private final JsonObject update = BackendFiles.readJson("app-update.json");
    /** versionCode of the update file as last published (app-update.json, or POST /downloads/release). */
    private volatile int latestVersion = update.get("versionCode").getAsInt();
    /**
     * Encoded once, so each background request returns the same string without touching the disk.
     */
    private final String background = backgroundImage();
    /** The white-label notice sent with each sign-in: none until POST /white-label sets it. */
    private volatile String whiteLabelMessage;

    private BackendServer(int port) throws IOException {
        // Binding to the loopback address means only this machine can connect. A backlog of 0
        // leaves the queue length to the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Each exchange runs on a pooled thread, so handlers run concurrently; this is why the
        // maps are concurrent and DeviceData is locked where parentPassword is touched. The
        // threads are daemons and do not keep the JVM alive.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-replacement");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        // A single context at "/" receives every path; all routing happens in handle.
        http.createContext("/", this::handle);
        // The port is read back from the bound address, so starting with port 0 still gives the
        // real port in url and in the links that signIn returns.
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the server on 127.0.0.1 at the port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            // The constructor only binds the socket; connections are accepted only from here on.
            server.http.start();
            return server;
        } catch (IOException e) {
            // Wraps the checked IOException, so callers of start need no throws clause.
            throw new UncheckedIOException("Cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /** Starts on the port of base_url_prod in remote_config_defaults.xml (or -Dbackend.port). */
    public static BackendServer startConfigured() {
        return start(BackendFiles.configuredPort());
    }

    public int port() {
        // The bound port, which is the actual free port when the server was started with 0.
        return http.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8480/. */
    public String url() {
        return url;
    }

    public void stop() {
        // stop(0) closes the listener without waiting for open exchanges; shutdownNow then
        // interrupts the handler threads.
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts on the port of base_url_prod in remote_config_defaults.xml (or -Dbackend.port) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = startConfigured();
        System.out.println("Backend replacement listening on " + server.url());
        // Because the pool threads are daemons, main must block here, or the JVM would exit right
        // after startup. The latch opens only when the shutdown hook has stopped the server.
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        stopped.await();
    }

    // ---- Routing -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        try {
            // The raw path is used so that an encoded slash (%2F) does not split a segment;
            // segments decodes each part afterwards.
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/socket.io")) {
                socket.handle(ex);
                return;
            }
            // Paths with and without a leading slash both land here; a path in the base URL is
            // tolerated by routing on what follows "/api/".
            int api = path.indexOf("/api/");
            if (api >= 0) {
                // Example: "/base/api/end-users/products" is cut 5 characters after "/api/" to
                // "end-users/products", which gives the list [end-users, products].
                api(ex, segments(path.substring(api + 5)));
            } else {
                page(ex, segments(path));
            }
        } catch (HttpError e) {
            error(ex, e.status, e.getMessage());
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
            error(ex, 400, "Bad request: " + e.getMessage());
        } catch (Exception e) {
            error(ex, 500, "Server error: " + e);
        } finally {
            // Runs on every path, including after socket.handle returns or an error is sent, so
            // each exchange is ended exactly here.
            ex.close();
        }
    }

    private void api(HttpExchange ex, List<String> p) throws IOException {
        String m = ex.getRequestMethod();
        // Both spellings of the plain sign-in are accepted. No mail is passed on, so these devices
        // join no account.
        if (is(p, "end-users", "authenticate") || is(p, "end-users", "android", "authenticate")) {
            allow(m, "POST");
            JsonObject body = jsonObject(ex);
            // If both serial and mac are blank, the result is "", and signIn rejects it with 400.
            String serial = firstNonBlank(str(body, "serial"), str(body, "mac"));
            // The model is stored so that a later mail sign-in of this serial can list it to the
            // account's other devices.
            models.put(serial, str(body, "model"));
            // A missing softwareVersion becomes 0, which signIn never treats as older than the
            // latest build.
            send(ex, 200, signIn(serial, intOf(body, "softwareVersion"), null));
        } else if (is(p, "end-users", "v2", "authenticate")) {
            allow(m, "POST");
            JsonObject body = jsonObject(ex);
            String login = str(body, "login");
            if (login.isBlank()) {
                throw new HttpError(400, "login is required");
            }
            // An SSO result is valid once the device flow has completed for it (the sign-in page of
            // the flow's verification_url), and only for the device that started that flow.
            String[] sso = ssoLogins.get(login);
            if (sso == null) {
                throw new HttpError(401, "Session expired, please sign in again");
            }
            // A missing serial reads as "", which never equals a flow serial, because
            // start-device-flow refuses blank serials.
            if (!sso[0].equals(str(body, "serial"))) {
                throw new HttpError(403, "This sign-in belongs to another device");
            }
            // The mail from the completed flow is passed on, so this sign-in joins that account
            // and lists its other devices.
            send(ex, 200, signIn(sso[0], intOf(body, "softwareVersion"), sso[1]));
        } else if (is(p, "google", "start-device-flow")) {
            allow(m, "POST");
            JsonObject body = jsonObject(ex);
            String serial = str(body, "serial");
            if (serial.isBlank()) {
                throw new HttpError(400, "serial is required");
            }
            // Two groups of four letters joined by a dash, with 20^4 = 160,000 values per group.
            // The device page ignores the dash and the letter case when the code is typed.
            String code = code(4) + "-" + code(4);
            flows.put(code, serial);
            models.put(serial, str(body, "model"));
            JsonObject flow = new JsonObject();
            flow.addProperty("user_code", code);
            // The code is carried as a query parameter, so the device page opens with the code
            // field already filled in.
            flow.addProperty("verification_url", url + "device?code=" + code);
            send(ex, 200, flow);
        } else if (is(p, "google", "verify", "*")) {
            allow(m, "GET");
            // The third segment is the user code; a code that start-device-flow never issued gives
            // 404.
            if (!flows.containsKey(p.get(2))) {
                throw new HttpError(404, "Unknown code");
            }
            JsonObject status = new JsonObject();
            status.addProperty("user_code", p.get(2));
            status.addProperty("status", ssoResults.containsKey(p.get(2)) ? "completed" : "pending");
            // As devices that poll instead of listening on the socket receive it.
            status.addProperty("result", ssoResults.get(p.get(2)));
            send(ex, 200, status);
        } else if (is(p, "subtitles", "search")) {
            allow(m, "GET");
            send(ex, 200, searchSubtitles(query(ex)));
        } else if (is(p, "subtitles", "extract-vtt")) {
            allow(m, "GET");
            // Only the gzUrl query parameter is read; extractVtt uses just its last path segment.
            sendBytes(ex, "text/vtt; charset=utf-8", extractVtt(query(ex).get("gzUrl")));
        } else if (!p.isEmpty() && p.get(0).equals("end-users")) {
            // Every other end-users path needs a token: authorize throws 401 before endUser runs,
            // and any unknown end-users path gets 404 only after that check.
            endUser(ex, m, p.subList(1, p.size()), authorize(ex));
        } else {
            throw new HttpError(404, "No such path");
        }
    }

    /**
     * p is the path after "end-users", and d is the caller's device as resolved from its token.
     */
    private void endUser(HttpExchange ex, String m, List<String> p, DeviceData d) throws IOException {
        if (is(p, "logout")) {
            allow(m, "POST");
            // A missing or blank deviceId means the caller is logging itself out.
            String target = firstNonBlank(str(jsonObject(ex), "deviceId"), d.serial);
            if (!devices.containsKey(target)) {
                throw new HttpError(404, "Device not found");
            }
            // Another device is logged out only from a device of its account (moving the
            // subscription to the caller).
            if (!target.equals(d.serial) && accounts.values().stream()
                    .noneMatch(a -> a.containsKey(target) && a.containsKey(d.serial))) {
                throw new HttpError(403, "That device is not registered to this account");
            }
            // Drops every token of the target, so its next call gets 401 "Session expired". Its
            // DeviceData, with playlists and history, stays in devices.
            tokens.values().removeIf(target::equals);
            // Removes the target from every account, so it no longer shows in
            // serialsEligibleForLogout until it signs in again with a mail.
            accounts.values().forEach(a -> a.remove(target));
            send(ex, 200, new JsonObject());
        } else if (is(p, "products")) {
            allow(m, "GET");
            // Served exactly as stored under "products" in products.json.
            send(ex, 200, products.getAsJsonArray("products"));
        } else if (is(p, "products", "offers")) {
            allow(m, "GET");
            send(ex, 200, offers());
        } else if (is(p, "google", "verify-purchase")) {
            allow(m, "POST");
            // Always refused with 402 once the method check passes; the body is not read.
            throw new HttpError(402, "Purchase could not be verified: no payment is taken by this server");
        } else if (is(p, "servers") || is(p, "servers", "v2")) {
            // plain is true only for "servers". The "servers/v2" spelling can list playlists, but
            // servers rejects writes on it with 405.
            servers(ex, m, p.size() == 1, d);
        } else if (is(p, "servers", "*")) {
            allow(m, "DELETE");
            // serverId turns a non-numeric id into 404 before the delete is attempted.
            if (!d.deleteServer(serverId(p.get(1)))) {
                throw new HttpError(404, "Playlist not found");
            }
            send(ex, 200, new JsonObject());
        } else if (is(p, "history", "servers", "*", "clear")) {
            allow(m, "DELETE");
            Map<String, String> q = query(ex);
            // Example: "last_week" becomes "LAST_WEEK", then "WEEK", which gives 604,800,000. A
            // missing, blank or "null" value gives ALL, which is -1, and "YEAR" gives null, which
            // is refused below.
            Long period = PERIODS.get(blankToNull(q.get("duration")) == null ? "ALL"
                    : q.get("duration").trim().toUpperCase(Locale.ROOT).replaceFirst("^LAST_", ""));
            if (period == null) {
                throw new HttpError(400, "duration must be LAST_HOUR, LAST_DAY, LAST_WEEK, LAST_MONTH or ALL");
            }
            String type = streamType(q.get("streamType"), true);
            // ALL expands to every entry type. A single type is converted to its path spelling,
            // the one the other history routes use.
            List<String> types = type.equals("ALL") ? DeviceData.TYPES : List.of(pathType(type));
            JsonObject result = new JsonObject();
            // ownServer first checks that the playlist belongs to the caller. The reply carries
            // the count that clearHistory returns.
            result.addProperty("removed", d.clearHistory(ownServer(d, p.get(2)), types, period));
            send(ex, 200, result);
        } else if (is(p, "history", "servers", "*", "*")) {
            String server = ownServer(d, p.get(2));
            String type = entryType(p.get(3));
            if (m.equals("GET")) {
                send(ex, 200, d.history(server, type));
            } else if (m.equals("POST")) {
                // POST takes an id list, where an empty body asks for every entry. Any method
                // other than GET, POST or PUT ends in 405 from allow.
                send(ex, 200, d.historyByIds(server, type, ids(ex)));
            } else {
                allow(m, "PUT");
                d.saveHistory(server, type, entry(ex, type));
                send(ex, 200, new JsonObject());
            }
        } else if (is(p, "favorites", "servers", "*", "*")) {
            String server = ownServer(d, p.get(2));
            String type = entryType(p.get(3));
            if (m.equals("GET")) {
                send(ex, 200, d.favorites(server, type));
            } else if (m.equals("POST")) {
                send(ex, 200, d.favoritesByIds(server, type, ids(ex)));
            } else {
                // Favorites are saved with PATCH, while history entries are saved with PUT.
                allow(m, "PATCH");
                d.saveFavorite(server, type, entry(ex, type));
                send(ex, 200, new JsonObject());
            }
        } else if (is(p, "favorites", "servers", "*", "*", "*")) {
            allow(m, "DELETE");
            // Five segments: the entry id is the last one, and the entry type is checked before
            // the removal.
            if (!d.removeFavorite(ownServer(d, p.get(2)), entryType(p.get(3)), p.get(4))) {
                throw new HttpError(404, "Not in favorites");
            }
            send(ex, 200, new JsonObject());
        } else if (is(p, "sorted-categories")) {
            Map<String, String> q = query(ex);
            // For this route the playlist and the type come from the query, not the path. ALL is
            // not allowed here, so the type must be LIVE, VOD or SERIES.
            String server = ownServer(d, q.getOrDefault("server_id", ""));
            String type = streamType(q.get("stream_type"), false);
            if (m.equals("GET")) {
                send(ex, 200, d.sortedCategories(server, type));
            } else if (m.equals("POST")) {
                d.syncCategories(server, type, jsonArray(ex));
                send(ex, 200, new JsonObject());
            } else {
                allow(m, "PUT");
                d.updateCategories(server, type, jsonArray(ex));
                send(ex, 200, new JsonObject());
            }
        } else if (is(p, "devices", "parent-password")) {
            allow(m, "PATCH");
            String password = password(body(ex));
            if (password.isBlank()) {
                throw new HttpError(400, "password is required");
            }
            // signIn reads parentPassword under the same lock, so the next sign-in sees the new
            // value.
            synchronized (d) {
                d.parentPassword = password;
            }
            send(ex, 200, new JsonObject());
        } else if (is(p, "white-labels", "background")) {
            allow(m, "GET");
            JsonObject bg = new JsonObject();
            bg.addProperty("content", background);
            send(ex, 200, bg);
        } else if (is(p, "tmdb", "series", "*", "seasons", "*")) {
            allow(m, "GET");
            // Segment 2 is the series key and segment 4 the season key, as stored in
            // tmdb-seasons.json. A series value that is not an object makes getAsJsonObject throw,
            // which gives 400.
            JsonElement series = seasons.getAsJsonObject("series").get(p.get(2));
            JsonElement season = series == null ? null : series.getAsJsonObject().get(p.get(4));
            if (season == null) {
                throw new HttpError(404, "Season not found");
            }
            send(ex, 200, season);
        } else {
            throw new HttpError(404, "No such path");
        }
    }

    /**
     * GET lists for both spellings, POST adds and PATCH updates by the id in the body. Any other
     * method ends in 405.
     */
    private void servers(HttpExchange ex, String m, boolean plain, DeviceData d) throws IOException {
        if (m.equals("GET")) {
            send(ex, 200, d.listServers());
            return;
        }
        if (!plain) {
            throw new HttpError(405, "Method " + m + " not allowed");
        }
        // The body is read only for writes, so a GET needs none; a write with an empty body gets
        // 400.
        JsonObject body = jsonObject(ex);
        if (m.equals("POST")) {
            JsonObject added = d.addServer(body);
            if (added == null) {
                throw new HttpError(400, "name, domain, username and password are required");
            }
            send(ex, 200, added);
        } else {
            allow(m, "PATCH");
            // The id comes from the JSON body, so a missing or non-numeric id gives 404.
            JsonObject updated = d.updateServer(serverId(str(body, "id")), body);
            if (updated == null) {
                throw new HttpError(404, "Playlist not found");
            }
            send(ex, 200, updated);
        }
    }

    // ---- Sign-in, products ---------------------------------------------------------------------

    /**
     * Answers for the device of that serial with a new token. No package is ever given: packageId
     * stays null and expired true, so the app's licence check sends the user to the products.
     */
    private JsonObject signIn(String serial, int softwareVersion, String mail) {
        if (serial == null || serial.isBlank()) {
            throw new HttpError(400, "serial is required");
        }
        // The trimmed serial is the key, so " abc " and "abc" reach the same DeviceData, and the
        // token maps to that trimmed serial.
        DeviceData d = devices.computeIfAbsent(serial.trim(), s -> new DeviceData(s, serverIds));
        // 24 random bytes, giving a token of 48 hex characters.
        String token = hex(24);
        tokens.put(token, d.serial);

        JsonObject r = new JsonObject();
        r.addProperty("jwtToken", token);
        r.add("packageId", null);
        r.add("packageName", null);
        r.addProperty("expired", true);
        r.add("expiryDate", null);
        r.addProperty("remainingDays", 0);
        // The account's other devices (signed in with the same mail): the subscription is held by
        // one device at a time, so they can be logged out to move it here. No package, as above.
        JsonArray others = new JsonArray();
        if (mail != null) {
            Map<String, String> account = accounts.computeIfAbsent(mail, m -> new ConcurrentHashMap<>());
            // Other devices are listed before the caller is added at the end. Example: A signs in
            // with a mail and gets an empty list; B then signs in with the same mail and gets a
            // list with A.
            account.forEach((otherSerial, model) -> {
                if (!otherSerial.equals(d.serial)) {
                    JsonObject other = new JsonObject();
                    other.addProperty("deviceId", otherSerial);
                    other.addProperty("model", model);
                    other.add("packageName", null);
                    other.add("expiryDate", null);
                    others.add(other);
                }
            });
            // The model is "" when this serial never sent one.
            account.put(d.serial, models.getOrDefault(d.serial, ""));
        }
        r.add("serialsEligibleForLogout", others);
        // Example: with latestVersion 42, version 41 gives true and 42 gives false. A missing
        // version (0) gives false.
        r.addProperty("optionalUpdateExists", softwareVersion > 0 && softwareVersion < latestVersion);
        r.addProperty("updateUrl", url + "downloads/" + update.get("file").getAsString());
        r.addProperty("mail", mail);
        r.addProperty("deviceId", d.serial);
        r.addProperty("devicePin", d.devicePin);
        synchronized (d) {
            r.addProperty("parentPassword", d.parentPassword);
        }
        // The panel page accepts either this token or devicePin to find the device.
        r.addProperty("panelToken", d.panelToken);
        r.addProperty("serverUrl", url + "panel");
        r.addProperty("qrCodePaymentUrl", url + "pay/qr");
        r.addProperty("webPaymentUrl", url + "pay");
        r.addProperty("telegramUrl", url + "support/telegram");
        r.addProperty("whiteLabelMessage", whiteLabelMessage);
        return r;
    }

    private DeviceData authorize(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        // "Bearer abc" becomes "abc", with the prefix matched in any case. A header without the
        // prefix is used whole, and a missing header gives "", which is answered "Authorization
        // required".
        String token = header == null ? "" : header.trim().replaceFirst("(?i)^Bearer\\s+", "");
        String serial = tokens.get(token);
        if (serial == null) {
            throw new HttpError(401, token.isEmpty() ? "Authorization required" : "Session expired, please sign in again");
        }
        // signIn puts the device in devices before it stores the token, so any known token leads
        // to a device.
        return devices.get(serial);
    }

    /** Offers still running, with expTimeDiff counted down from the server's start. */
    private JsonArray offers() {
        JsonArray list = new JsonArray();
        for (JsonElement e : products.getAsJsonArray("offers")) {
            // Copied so that removing validHours does not change the loaded products. Every offer
            // needs validHours.
            JsonObject offer = e.getAsJsonObject().deepCopy();
            // Example: an offer with validHours 48, requested 10 hours after start, has 38 h =
            // 136,800,000 ms left. An offer whose time is up is left out.
            long left = startedAt + offer.remove("validHours").getAsLong() * 3_600_000L - System.currentTimeMillis();
            if (left > 0) {
                offer.addProperty("expTimeDiff", left);
                list.add(offer);
            }
        }
        return list;
    }

    // ---- Subtitles -----------------------------------------------------------------------------

    /** Shipped subtitles that fit the language(s), type and tmdb id or title (and episode name). */
    private JsonArray searchSubtitles(Map<String, String> q) {
        String title = norm(q.get("search_query"));
        String tmdbId = blankToNull(q.get("tmdb_id"));
        String episode = norm(q.get("episode_name"));
        String type = blankToNull(q.get("type"));
        List<String> languages = new ArrayList<>();
        String langParam = blankToNull(q.get("languages"));
        if (langParam != null) {
            // The list is split on commas, semicolons, pipes or spaces, so "en,fre" gives [en,
            // fre].
            for (String l : langParam.toLowerCase(Locale.ROOT).split("[,;| ]+")) {
                if (!l.isBlank()) {
                    languages.add(l);
                }
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : subtitles.getAsJsonArray("subtitles")) {
            JsonObject s = e.getAsJsonObject();
            String languageName = str(s, "languageName");
            // An entry fits by its language code or by the first three letters of its lower-cased
            // name. Example: "French" gives "fre". An empty list accepts every language.
            boolean languageFits = languages.isEmpty() || languages.contains(str(s, "language"))
                    || languages.contains(languageName.toLowerCase(Locale.ROOT).substring(0, Math.min(3, languageName.length())));
            boolean typeFits = type == null || type.equalsIgnoreCase(str(s, "type"));
            // The normalized query must contain the normalized entry title. Example: "the matrix
            // 1999" contains "the matrix".
            boolean itemFits = (tmdbId != null && tmdbId.equals(str(s, "tmdbId")))
                    || (!title.isEmpty() && title.contains(norm(str(s, "title"))));
            // The episode player names the episode "S01E05": season and episode numbers of the entry.
            boolean episodeFits = episode.isEmpty() || !s.has("season")
                    || episode.equals(String.format(Locale.ROOT, "s%02de%02d", intOf(s, "season"), intOf(s, "episode")));
            if (languageFits && typeFits && itemFits && episodeFits) {
                JsonObject result = new JsonObject();
                result.addProperty("subFileName", str(s, "subFileName"));
                result.addProperty("subDownloadLink", url + "subtitles/files/" + str(s, "file"));
                result.addProperty("languageName", languageName);
                found.add(result);
            }
        }
        return found;
    }

    /** The gunzipped VTT of a subtitle link given by the search (a shipped .vtt.gz). */
    private byte[] extractVtt(String gzUrl) throws IOException {
        if (gzUrl == null || gzUrl.isBlank()) {
            throw new HttpError(400, "gzUrl is required");
        }
        // Only the last segment of the link is used, so its host and folders are ignored. Example:
        // ".../files/a.vtt.gz" gives "a.vtt.gz".
        String name = gzUrl.substring(gzUrl.lastIndexOf('/') + 1);
        try (InputStream in = new GZIPInputStream(Files.newInputStream(subtitleFile(name)))) {
            // If the file is not gzip data, an IOException is thrown, and handle answers 500.
            return in.readAllBytes();
        }
    }

    private java.nio.file.Path subtitleFile(String name) {
        for (JsonElement e : subtitles.getAsJsonArray("subtitles")) {
            // Only names listed in the index are opened; any other name gives 404.
            if (name.equals(str(e.getAsJsonObject(), "file"))) {
                return BackendFiles.dataFile("subtitles/" + name);
            }
        }
        throw new HttpError(404, "Subtitle file not found");
    }

    // ---- Pages outside the API: update file, subtitle files, link targets ----------------------

    private void page(HttpExchange ex, List<String> p) throws IOException {
        String m = ex.getRequestMethod();
        // Only the configured update file name is served; "release" is taken by the next branch.
        if (is(p, "downloads", "*") && p.get(1).equals(update.get("file").getAsString())) {
            allow(m, "GET");
            sendBytes(ex, "application/vnd.android.package-archive", Files.readAllBytes(BackendFiles.dataFile(p.get(1))));
        } else if (is(p, "downloads", "release")) {
            // The operator publishes the update file as a new build: devices below it are offered it.
            allow(m, "POST");
            // Any positive versionCode replaces the current one, even a lower one. The reply
            // returns the previous value so it can be set back.
            int published = intOf(jsonObject(ex), "versionCode");
            if (published <= 0) {
                throw new HttpError(400, "versionCode is required");
            }
            JsonObject previous = new JsonObject();
            previous.addProperty("previous", latestVersion);
            latestVersion = published;
            send(ex, 200, previous);
        } else if (is(p, "white-label")) {
            // The operator sets the white-label notice ({"message": text}, null for none).
            allow(m, "POST");
            JsonElement message = jsonObject(ex).get("message");
            // A JSON string is stored as given. An object or array makes getAsString throw, which
            // gives 400.
            whiteLabelMessage = message == null || message.isJsonNull() ? null : message.getAsString();
            send(ex, 200, new JsonObject());
        } else if (is(p, "subtitles", "files", "*")) {
            allow(m, "GET");
            // subtitleFile limits this route to files listed in the index.
            sendBytes(ex, "application/gzip", Files.readAllBytes(subtitleFile(p.get(2))));
        } else if (is(p, "device")) {
            device(ex, m);
        } else if (is(p, "panel")) {
            panel(ex, m);
        } else if (is(p, "pay") || is(p, "pay", "qr")) {
            // Any method renders this page. planType is escaped before it goes into the HTML.
            html(ex, "Payment", "<p>Plan: " + esc(query(ex).get("planType")) + "</p>"
                    + "<p>No payment is taken on this machine; no package is granted.</p>");
        } else if (is(p, "support", "telegram")) {
            html(ex, "Support", "<p>The support chat is not available on this machine.</p>");
        } else if (p.isEmpty()) {
            html(ex, "Backend replacement", "<p>API under /api/end-users/.</p>");
        } else {
            throw new HttpError(404, "No such path");
        }
    }

    /**
     * Sign-in page of the device flow (verification_url): the account is given by its mail (there
     * is no Google sign-in here). Completing it makes the flow's SSO result and sends it to the TV
     * on the socket ("googleLogin" to userId=<code>), as the TV's login screen waits for it.
     */
    private void device(HttpExchange ex, String m) throws IOException {
        Map<String, String> f = m.equals("POST") ? form(body(ex)) : query(ex);
        // Example: "bcdf-ghjk " becomes "BCDFGHJK", which is compared with each stored code after
        // its dash is removed.
        String typed = f.getOrDefault("code", "").replace("-", "").trim().toUpperCase(Locale.ROOT);
        String code = flows.keySet().stream().filter(c -> c.replace("-", "").equals(typed)).findFirst().orElse(null);
        String message = "";
        if (m.equals("POST")) {
            String mail = f.getOrDefault("mail", "").trim().toLowerCase(Locale.ROOT);
            if (code == null) {
                message = "Unknown code.";
            } else if (!mail.matches("[^@\\s]+@[^@\\s]+")) {
                message = "Please enter your e-mail address.";
            } else {
                String result = hex(24);
                // ssoLogins is filled before ssoResults, so a device that polls and sees
                // "completed" can already redeem the result.
                ssoLogins.put(result, new String[] {flows.get(code), mail});
                ssoResults.put(code, result);
                // Sent to the socket room of the user code, where the TV's login screen waits.
                socket.emit(code, "googleLogin", result);
                message = "Signed in. Continue on your TV.";
            }
        }
        // The typed code is echoed back escaped into the single-quoted attribute; the mail field
        // is left empty.
        html(ex, "Sign in", "<p>" + message + "</p><form method='post'>"
                + "Code <input name='code' value='" + esc(f.get("code")) + "'><br>"
                + "E-mail <input name='mail'><br><button>Sign in</button></form>");
    }

    /** Playlist page of the login reply's serverUrl: adds a playlist to the device of a PIN. */
    private void panel(HttpExchange ex, String m) throws IOException {
        Map<String, String> f = m.equals("POST") ? form(body(ex)) : query(ex);
        String pin = f.getOrDefault("pin", "");
        String message = "";
        if (m.equals("POST")) {
            // A blank PIN never matches. Otherwise the first device whose devicePin or panelToken
            // equals it is used.
            DeviceData d = devices.values().stream()
                    .filter(x -> !pin.isBlank() && (pin.equals(x.devicePin) || pin.equals(x.panelToken)))
                    .findFirst().orElse(null);
            JsonObject server = new JsonObject();
            // Every form field, the pin included, is copied into the playlist object. addServer
            // returns null when required fields are missing.
            f.forEach(server::addProperty);
            JsonObject added = d == null ? null : d.addServer(server);
            message = d == null ? "Unknown PIN." : added == null ? "Please fill in every field." : "Playlist added.";
        }
        html(ex, "Playlists", "<p>" + message + "</p><form method='post'>"
                + "PIN <input name='pin' value='" + esc(pin) + "'><br>Name <input name='name'><br>"
                + "URL <input name='domain'><br>Username <input name='username'><br>"
                + "Password <input name='password'><br><button>Add</button></form>");
    }

    // ---- Request reading -----------------------------------------------------------------------

    private static String body(HttpExchange ex) throws IOException {
        // A request body can be read only once, so each route reads it through exactly one of
        // these helpers.
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonElement json(HttpExchange ex) throws IOException {
        String body = body(ex);
        // A blank body is refused before parsing. Malformed JSON throws JsonParseException, which
        // handle answers with 400.
        if (body.isBlank()) {
            throw new HttpError(400, "A JSON body is required");
        }
        return JsonParser.parseString(body);
    }

    private static JsonObject jsonObject(HttpExchange ex) throws IOException {
        // A body that is valid JSON but not an object makes getAsJsonObject throw
        // IllegalStateException, which gives 400.
        return json(ex).getAsJsonObject();
    }

    private static JsonArray jsonArray(HttpExchange ex) throws IOException {
        return json(ex).getAsJsonArray();
    }

    /** A history or favorite entry; it must carry its id (stream_id, or series_id for series). */
    private static JsonObject entry(HttpExchange ex, String type) throws IOException {
        JsonObject entry = jsonObject(ex);
        // The id is taken by DeviceData.idOf, the same rule the stored entries are keyed by.
        if (DeviceData.idOf(type, entry).isEmpty()) {
            throw new HttpError(400, (type.equals("series") ? "series_id" : "stream_id") + " is required");
        }
        return entry;
    }

    /** The id list of a POST on history or favorites (an empty list asks for every entry). */
    private static List<String> ids(HttpExchange ex) throws IOException {
        String body = body(ex);
        List<String> ids = new ArrayList<>();
        if (!body.isBlank()) {
            // A body that is not an array gives 400. JSON nulls are skipped, and numbers are kept
            // as text, so 12 becomes "12".
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    ids.add(e.getAsString().trim());
                }
            }
        }
        return ids;
    }

    /** The parent password: sent as plain text; a JSON string or object is read too. */
    private static String password(String body) {
        String text = body.trim();
        // Example: "\"secret\"" gives secret, and {"password":"x"} gives x. Any other text is
        // taken whole after trimming.
        if (text.startsWith("\"")) {
            return JsonParser.parseString(text).getAsString();
        }
        if (text.startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            return firstNonBlank(str(o, "parentPassword"), str(o, "password"));
        }
        return text;
    }

    private static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // A pair without '=' or with an empty name is skipped. A repeated name keeps its
                // last value, so "a=1&a=2" gives a=2.
                if (eq > 0) {
                    map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    private static String decode(String s) {
        // URLDecoder follows form encoding: '+' becomes a space and %xx escapes are decoded.
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                // '+' is escaped first so a plus in a path segment survives, while %xx is still
                // decoded. Example: "a+b%20c" gives "a+b c".
                list.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return list;
    }

    private static boolean is(List<String> p, String... pattern) {
        // Lengths must match exactly, and "*" matches any one segment. Example: [servers, 12]
        // matches ("servers", "*") but not ("servers").
        if (p.size() != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(p.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static void allow(String method, String allowed) {
        if (!method.equals(allowed)) {
            throw new HttpError(405, "Method " + method + " not allowed");
        }
    }

    private static String ownServer(DeviceData d, String serverId) {
        if (!d.hasServer(serverId)) {
            throw new HttpError(404, "Playlist not found");
        }
        // The trimmed id is returned, which is the form the DeviceData calls receive.
        return serverId.trim();
    }

    private static int serverId(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            // A non-numeric id is answered as a missing playlist, 404 rather than 400.
            throw new HttpError(404, "Playlist not found");
        }
    }

    private static String entryType(String segment) {
        if (!DeviceData.TYPES.contains(segment)) {
            throw new HttpError(404, "Unknown stream type " + segment);
        }
        return segment;
    }

    /** LIVE, VOD or SERIES (or ALL where allowed) from the app's spellings of a stream type. */
    private static String streamType(String value, boolean allowAll) {
        // Underscores become dashes, so "live_streams" and "LIVE-STREAMS" both give LIVE. "" and
        // ALL are accepted only when allowAll is true; otherwise they fall through to 400.
        String v = value == null ? "" : value.trim().toUpperCase(Locale.ROOT).replace('_', '-');
        switch (v) {
            case "LIVE": case "LIVE-STREAMS": return "LIVE";
            case "VOD": case "MOVIE": case "MOVIES": case "VOD-STREAMS": return "VOD";
            case "SERIES": return "SERIES";
            case "": case "ALL":
                if (allowAll) {
                    return "ALL";
                }
                break;
            default:
                break;
        }
        throw new HttpError(400, "stream type must be LIVE, VOD or SERIES");
    }

    private static String pathType(String streamType) {
        // Any value other than LIVE or VOD gives "series". Callers pass only the types that
        // streamType returns.
        return streamType.equals("LIVE") ? "live-streams" : streamType.equals("VOD") ? "vod-streams" : "series";
    }

    // ---- Answers -------------------------------------------------------------------------------

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is taken from the UTF-8 bytes, not the characters, so multi-byte text gets
        // the right Content-Length.
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void html(HttpExchange ex, String title, String content) throws IOException {
        sendBytes(ex, "text/html; charset=utf-8", ("<!doctype html><html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Error body read by the app's ErrorResponse: message first, text as fallback. */
    private static void error(HttpExchange ex, int status, String message) {
        // Both message and text carry the same string, so whichever field the app reads holds it.
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.addProperty("text", message);
        try {
            send(ex, status, body);
        } catch (IOException | RuntimeException ignored) {
            // headers already sent or client gone
        }
    }

    // ---- Small helpers -------------------------------------------------------------------------

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Numbers and booleans come back as text. An object or array makes getAsString throw,
        // which gives 400.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Gson also reads numeric strings, so "12" gives 12, while "abc" throws
        // NumberFormatException, which gives 400.
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String firstNonBlank(String a, String b) {
        // Example: ("  ", " x ") gives "x", and (null, null) gives "".
        return a != null && !a.isBlank() ? a.trim() : b == null ? "" : b.trim();
    }

    /** null for a missing, blank or "null" value (the app sends null fields as the text "null"). */
    private static String blankToNull(String s) {
        // Example: " null " gives null, and " 7 " gives "7".
        return s == null || s.isBlank() || s.trim().equals("null") ? null : s.trim();
    }

    /** Lower-case letters and digits separated by single spaces, for loose title matching. */
    private static String norm(String s) {
        String v = blankToNull(s);
        // Example: "Spider-Man: No Way Home" gives "spider man no way home".
        return v == null ? "" : v.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    private static String esc(String s) {
        // & is replaced first so the entities added afterwards are not escaped twice. ' is escaped
        // because the forms quote attribute values with single quotes.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // %02x prints a negative byte as its unsigned value, so each byte gives exactly two
            // hex digits.
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String code(int length) {
        // 20 consonants and no digits. Each character is drawn on its own.
        String letters = "BCDFGHJKLMNPQRSTVWXZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return sb.toString();
    }

    /** The white-label background: the shipped PNG, Base64 encoded as the app decodes it. */
    private static String backgroundImage() {
        try {
            // This runs during construction, so a missing PNG makes construction fail with
            // UncheckedIOException.
            return Base64.getEncoder().encodeToString(Files.readAllBytes(BackendFiles.dataFile("white-label-background.png")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
