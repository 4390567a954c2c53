// Replacement for an Xtream Codes server (not available here): the content it serves. Loads the
// data set shipped in data/ (account.json, live.json, vod.json, series.json) and builds the JSON
// answers of player_api.php from it, with EPG entries computed around the current time.
package xtream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every answer is built from the four JSON files read once in this constructor, so the lists never
 * change while the server runs, unlike a real Xtream Codes panel, whose answers follow its
 * database.
 */
final class Catalog {
    static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter TIMESHIFT_START = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");
    /** EPG listings without a limit cover this much time before and after now. */
    static final long EPG_WINDOW_SECS = 12 * 3600;

    final Path dir;
    final JsonObject account;
    final JsonObject live;
    final JsonObject vod;
    final JsonObject series;
    final ZoneId zone;
    /** Fixed at load, so repeated status calls agree. */
    final long loadedAt = System.currentTimeMillis() / 1000;

    Catalog(Path dir) {
        this.dir = dir;
        account = read("account.json");
        live = read("live.json");
        vod = read("vod.json");
        series = read("series.json");
        zone = ZoneId.of(account.get("timezone").getAsString());
    }

    /**
     * The data folder: system property xtream.data, else stubs/server/xtream/data found from the
     * working directory or the compiled classes upwards (the folder is not on the class path).
     */
    static Path findDataDir() {
        String setting = System.getProperty("xtream.data");
        if (setting != null && !setting.isEmpty()) {
            return Paths.get(setting);
        }
        Path[] starts = {Paths.get("").toAbsolutePath(), null};
        try {
            starts[1] = Paths.get(Catalog.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception ignored) {
        }
        for (Path start : starts) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path candidate = p.resolve("stubs/server/xtream/data");
                if (Files.isRegularFile(candidate.resolve("account.json"))) {
                    return candidate;
                }
            }
        }
        throw new IllegalStateException("stubs/server/xtream/data not found; set -Dxtream.data");
    }

    private JsonObject read(String name) {
        try {
            return JsonParser.parseString(Files.readString(dir.resolve(name))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    byte[] media(String name) throws IOException {
        return Files.readAllBytes(dir.resolve("media").resolve(name));
    }

    // ---- account status (player_api.php without action) ----

    static JsonObject refused() {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("auth", 0);
        JsonObject o = new JsonObject();
        o.add("user_info", userInfo);
        return o;
    }

    JsonObject status(String username, String password, int port) {
        long now = Instant.now().getEpochSecond();
        JsonObject u = new JsonObject();
        u.addProperty("username", username);
        u.addProperty("password", password);
        u.addProperty("message", account.get("message").getAsString());
        u.addProperty("auth", 1);
        u.addProperty("status", account.get("status").getAsString());
        long days = account.get("exp_days").getAsLong();
        // 0 days means an account that never expires, sent as null.
        u.add("exp_date", days == 0 ? JsonNull.INSTANCE : new JsonPrimitive(String.valueOf(loadedAt + days * 86400)));
        u.addProperty("is_trial", account.get("is_trial").getAsString());
        // Always "0" here, however many streams are open, whereas a real server counts the user's
        // current connections.
        u.addProperty("active_cons", "0");
        u.addProperty("created_at", String.valueOf(loadedAt - 30L * 86400));
        u.addProperty("max_connections", account.get("max_connections").getAsString());
        u.add("allowed_output_formats", account.get("allowed_output_formats").deepCopy());

        JsonObject s = new JsonObject();
        // Fixed to the loopback address whatever host the request used, while a real server
        // reports its own configured address.
        s.addProperty("url", "127.0.0.1");
        s.addProperty("port", String.valueOf(port));
        s.addProperty("https_port", "");
        s.addProperty("server_protocol", "http");
        s.addProperty("rtmp_port", "");
        s.addProperty("timezone", zone.getId());
        s.addProperty("timestamp_now", now);
        s.addProperty("time_now", SERVER_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(now), zone)));

        JsonObject o = new JsonObject();
        o.add("user_info", u);
        o.add("server_info", s);
        return o;
    }

    // ---- lists ----

    static JsonArray categories(JsonObject section) {
        return section.getAsJsonArray("categories").deepCopy();
    }

    /** get_live_streams; a blank categoryId means all. Icons are made absolute against base. */
    JsonArray liveStreams(String categoryId, String base) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : live.getAsJsonArray("streams")) {
            JsonObject c = e.getAsJsonObject();
            num++;
            if (!inCategory(c, categoryId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("num", num);
            o.addProperty("name", str(c, "name"));
            o.addProperty("stream_type", "live");
            o.addProperty("stream_id", c.get("stream_id").getAsInt());
            o.addProperty("stream_icon", absolute(base, str(c, "stream_icon")));
            o.addProperty("epg_channel_id", str(c, "epg_channel_id"));
            o.addProperty("added", str(c, "added"));
            o.addProperty("is_adult", c.get("is_adult").getAsInt());
            o.addProperty("category_id", str(c, "category_id"));
            o.add("category_ids", categoryIds(c));
            o.addProperty("custom_sid", "");
            o.addProperty("tv_archive", c.get("tv_archive").getAsInt());
            o.addProperty("direct_source", "");
            o.addProperty("tv_archive_duration", c.get("tv_archive_duration").getAsInt());
            out.add(o);
        }
        return out;
    }

    /** get_vod_streams; a blank categoryId means all. */
    JsonArray vodStreams(String categoryId, String base) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : vod.getAsJsonArray("streams")) {
            JsonObject m = e.getAsJsonObject();
            num++;
            if (!inCategory(m, categoryId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("num", num);
            o.addProperty("name", str(m, "name"));
            o.addProperty("stream_type", "movie");
            o.addProperty("stream_id", m.get("stream_id").getAsInt());
            o.addProperty("stream_icon", absolute(base, str(m, "stream_icon")));
            o.addProperty("rating", str(m, "rating"));
            o.addProperty("rating_5based", str(m, "rating_5based"));
            o.addProperty("tmdb", str(m, "tmdb"));
            o.addProperty("added", str(m, "added"));
            o.addProperty("is_adult", m.get("is_adult").getAsInt());
            o.addProperty("category_id", str(m, "category_id"));
            o.add("category_ids", categoryIds(m));
            o.addProperty("container_extension", str(m, "container_extension"));
            o.addProperty("custom_sid", "");
            o.addProperty("direct_source", "");
            o.addProperty("youtube_trailer", str(m.getAsJsonObject("info"), "youtube_trailer"));
            out.add(o);
        }
        return out;
    }

    /** get_series; a blank categoryId means all. */
    JsonArray seriesList(String categoryId, String base) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : series.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            num++;
            if (!inCategory(s, categoryId)) continue;
            JsonObject o = seriesDetails(s, base);
            o.addProperty("num", num);
            o.addProperty("series_id", s.get("series_id").getAsInt());
            o.addProperty("tmdb", str(s, "tmdb"));
            out.add(o);
        }
        return out;
    }

    private JsonObject seriesDetails(JsonObject s, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("name", str(s, "name"));
        o.addProperty("cover", absolute(base, str(s, "cover")));
        for (String key : new String[]{"plot", "cast", "director", "genre", "releaseDate", "last_modified",
                "rating", "rating_5based", "youtube_trailer", "episode_run_time", "category_id"}) {
            o.addProperty(key, str(s, key));
        }
        o.add("backdrop_path", new JsonArray());
        o.add("category_ids", categoryIds(s));
        return o;
    }

    // ---- details ----

    /** get_series_info: info, seasons, and episodes grouped by season number ("1", "2", ...). */
    JsonObject seriesInfo(String seriesId, String base) {
        JsonObject s = find(series.getAsJsonArray("series"), "series_id", seriesId);
        JsonObject o = new JsonObject();
        if (s == null) {
            // Unknown id: empty parts rather than an error, as such servers answer.
            o.add("seasons", new JsonArray());
            o.add("info", new JsonObject());
            o.add("episodes", new JsonObject());
            return o;
        }
        JsonObject info = seriesDetails(s, base);
        info.addProperty("tmdb", str(s, "tmdb"));
        Map<String, JsonArray> bySeason = new LinkedHashMap<>();
        for (JsonElement e : s.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            int season = ep.get("season").getAsInt();
            int secs = ep.get("duration_secs").getAsInt();
            JsonObject epInfo = new JsonObject();
            epInfo.addProperty("title", str(ep, "title"));
            epInfo.addProperty("plot", str(ep, "plot"));
            epInfo.addProperty("overview", str(ep, "plot"));
            epInfo.addProperty("movie_image", absolute(base, str(s, "cover")));
            epInfo.addProperty("duration_secs", secs);
            epInfo.addProperty("duration", duration(secs));
            epInfo.addProperty("rating", str(s, "rating"));
            epInfo.addProperty("releasedate", str(s, "releaseDate"));
            JsonObject o2 = new JsonObject();
            o2.addProperty("id", ep.get("id").getAsString());
            o2.addProperty("episode_num", ep.get("episode_num").getAsInt());
            o2.addProperty("title", String.format("%s - S%02dE%02d - %s", str(s, "name"), season,
                    ep.get("episode_num").getAsInt(), str(ep, "title")));
            o2.addProperty("container_extension", ep.has("container_extension") ? str(ep, "container_extension") : "mp4");
            o2.add("info", epInfo);
            o2.addProperty("custom_sid", "");
            o2.addProperty("added", str(s, "last_modified"));
            o2.addProperty("season", season);
            o2.addProperty("direct_source", "");
            bySeason.computeIfAbsent(String.valueOf(season), k -> new JsonArray()).add(o2);
        }
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (Map.Entry<String, JsonArray> entry : bySeason.entrySet()) {
            JsonObject season = new JsonObject();
            season.addProperty("id", Integer.parseInt(entry.getKey()));
            season.addProperty("season_number", Integer.parseInt(entry.getKey()));
            season.addProperty("name", "Season " + entry.getKey());
            season.addProperty("episode_count", entry.getValue().size());
            season.addProperty("air_date", str(s, "releaseDate"));
            season.addProperty("overview", "");
            season.addProperty("cover", absolute(base, str(s, "cover")));
            seasons.add(season);
            episodes.add(entry.getKey(), entry.getValue());
        }
        o.add("seasons", seasons);
        o.add("info", info);
        o.add("episodes", episodes);
        return o;
    }

    /** get_vod_info: info (plot, cast, rating, duration, tmdb_id, ...) and movie_data. */
    JsonObject vodInfo(String vodId, String base) {
        JsonObject m = find(vod.getAsJsonArray("streams"), "stream_id", vodId);
        JsonObject o = new JsonObject();
        if (m == null) {
            o.add("info", new JsonObject());
            o.add("movie_data", new JsonObject());
            return o;
        }
        JsonObject info = m.getAsJsonObject("info").deepCopy();
        int secs = info.get("duration_secs").getAsInt();
        info.addProperty("name", str(m, "name"));
        info.addProperty("o_name", str(m, "name"));
        info.addProperty("tmdb_id", str(m, "tmdb"));
        info.addProperty("movie_image", absolute(base, str(m, "stream_icon")));
        info.addProperty("cover_big", absolute(base, str(m, "stream_icon")));
        info.add("backdrop_path", new JsonArray());
        info.addProperty("rating", str(m, "rating"));
        info.addProperty("duration_secs", secs);
        info.addProperty("duration", duration(secs));
        info.addProperty("bitrate", 0);

        JsonObject data = new JsonObject();
        data.addProperty("stream_id", m.get("stream_id").getAsInt());
        data.addProperty("name", str(m, "name"));
        data.addProperty("added", str(m, "added"));
        data.addProperty("category_id", str(m, "category_id"));
        data.add("category_ids", categoryIds(m));
        data.addProperty("container_extension", str(m, "container_extension"));
        data.addProperty("custom_sid", "");
        data.addProperty("direct_source", "");
        o.add("info", info);
        o.add("movie_data", data);
        return o;
    }

    // ---- EPG ----

    /**
     * get_simple_data_table: the channel's programmes, slots of epg_minutes aligned to the clock,
     * titles cycling through its list. Without a limit: 12 hours either side of now; with one,
     * that many entries from the programme now playing. Ended programmes of a channel with
     * tv_archive=1 (within its archive days) have has_archive=1.
     */
    JsonObject epg(String streamId, Integer limit, long now) {
        // Listings are synthesized rather than taken from guide data: slots of epg_minutes aligned
        // to the epoch, with slot i showing programme floorMod(i, count). For example, with
        // 30-minute slots (1800 s), now = 36100 and limit 3, slots 20 to 22 are listed, and with
        // four programmes they show entries 0, 1 and 2, the first one playing now.
        JsonArray listings = new JsonArray();
        JsonObject c = find(live.getAsJsonArray("streams"), "stream_id", streamId);
        JsonArray programmes = c == null ? new JsonArray() : c.getAsJsonArray("programmes");
        if (!programmes.isEmpty()) {
            long slot = c.get("epg_minutes").getAsLong() * 60;
            long current = Math.floorDiv(now, slot);
            long first = limit != null ? current : Math.floorDiv(now - EPG_WINDOW_SECS, slot);
            long last = limit != null ? current + limit - 1 : Math.floorDiv(now + EPG_WINDOW_SECS, slot);
            boolean archive = c.get("tv_archive").getAsInt() == 1;
            long archiveFrom = now - c.get("tv_archive_duration").getAsLong() * 86400;
            for (long i = first; i <= last; i++) {
                JsonObject p = programmes.get((int) Math.floorMod(i, (long) programmes.size())).getAsJsonObject();
                long start = i * slot;
                long stop = start + slot;
                JsonObject e = new JsonObject();
                e.addProperty("id", streamId + "-" + i);
                e.addProperty("epg_id", streamId);
                e.addProperty("title", b64(str(p, "title")));
                e.addProperty("lang", "en");
                e.addProperty("start", serverTime(start));
                e.addProperty("end", serverTime(stop));
                e.addProperty("description", b64(str(p, "description")));
                e.addProperty("channel_id", str(c, "epg_channel_id"));
                e.addProperty("start_timestamp", String.valueOf(start));
                e.addProperty("stop_timestamp", String.valueOf(stop));
                e.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
                e.addProperty("has_archive", archive && stop <= now && start >= archiveFrom ? 1 : 0);
                listings.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.add("epg_listings", listings);
        return o;
    }

    /** A channel's archive holds the given start (epoch seconds). */
    boolean archiveHas(String streamId, long start, long now) {
        JsonObject c = find(live.getAsJsonArray("streams"), "stream_id", streamId);
        return c != null && c.get("tv_archive").getAsInt() == 1 && start < now
                && start >= now - c.get("tv_archive_duration").getAsLong() * 86400;
    }

    // ---- lookups ----

    boolean hasLive(String id) {
        return find(live.getAsJsonArray("streams"), "stream_id", id) != null;
    }

    boolean hasMovie(String id) {
        return find(vod.getAsJsonArray("streams"), "stream_id", id) != null;
    }

    boolean hasEpisode(String id) {
        for (JsonElement s : series.getAsJsonArray("series")) {
            if (find(s.getAsJsonObject().getAsJsonArray("episodes"), "id", id) != null) return true;
        }
        return false;
    }

    private static JsonObject find(JsonArray items, String key, String id) {
        if (id == null) return null;
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean inCategory(JsonObject item, String categoryId) {
        return categoryId == null || categoryId.trim().isEmpty() || str(item, "category_id").equals(categoryId.trim());
    }

    private static JsonArray categoryIds(JsonObject item) {
        JsonArray ids = new JsonArray();
        ids.add(Integer.parseInt(str(item, "category_id")));
        return ids;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String absolute(String base, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + "/" + path;
    }

    private static String duration(int secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    String serverTime(long epochSecs) {
        return SERVER_TIME.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecs), zone));
    }

    /** Epoch seconds of a timeshift start "yyyy-MM-dd:HH-mm" in server time, or -1. */
    long parseTimeshiftStart(String text) {
        try {
            return LocalDateTime.parse(text, TIMESHIFT_START).atZone(zone).toEpochSecond();
        } catch (Exception e) {
            return -1;
        }
    }
}
