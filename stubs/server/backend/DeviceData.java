// Replacement for the maker's backend (not available here): what one device (one serial) has made,
// kept in memory - playlists, history, favorites, sorted/hidden categories and the parent password.
// Entries are kept as the app sent them (JSON objects) and read back unchanged.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class DeviceData {
    /** Stream type path segments of the history and favorites paths. */
    static final List<String> TYPES = List.of("live-streams", "vod-streams", "series");

    /** Parent password until the user sets one (the app resets to the same value). */
    static final String DEFAULT_PARENT_PASSWORD = "0000";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A history entry and when it was last written (for clearing by duration). */
    private static final class Timed {
        final JsonObject body;
        final long time;

        Timed(JsonObject body, long time) {
            this.body = body;
            this.time = time;
        }
    }

    final String serial;
    /** Playlist ids, shared by all devices of one server so that each id names one playlist. */
    private final AtomicInteger serverIds;
    final String devicePin;
    final String panelToken;
    String parentPassword = DEFAULT_PARENT_PASSWORD;

    private final Map<Integer, JsonObject> servers = new LinkedHashMap<>();
    /** serverId -> type -> entries, newest first. */
    private final Map<String, Map<String, List<Timed>>> history = new HashMap<>();
    /** serverId -> type -> entries in the order added. */
    private final Map<String, Map<String, List<JsonObject>>> favorites = new HashMap<>();
    /** serverId + " " + streamType -> categories as stored. */
    private final Map<String, List<JsonObject>> categories = new HashMap<>();

    DeviceData(String serial, AtomicInteger serverIds) {
        this.serial = serial;
        this.serverIds = serverIds;
        this.devicePin = String.format("%06d", RANDOM.nextInt(1_000_000));
        this.panelToken = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    // ---- Playlists -----------------------------------------------------------------------------

    synchronized JsonArray listServers() {
        JsonArray list = new JsonArray();
        servers.values().forEach(s -> list.add(s.deepCopy()));
        return list;
    }

    synchronized boolean hasServer(String serverId) {
        try {
            return servers.containsKey(Integer.parseInt(serverId.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Adds a playlist with a new id; returns it, or null if a required field is blank. */
    synchronized JsonObject addServer(JsonObject in) {
        for (String key : List.of("name", "domain", "username", "password")) {
            if (!in.has(key) || in.get(key).isJsonNull() || in.get(key).getAsString().isBlank()) {
                return null;
            }
        }
        JsonObject server = new JsonObject();
        int id = serverIds.getAndIncrement();
        server.addProperty("id", id);
        copyServerFields(in, server);
        servers.put(id, server);
        return server.deepCopy();
    }

    /** Updates the fields sent for the playlist of that id; null if it is not this device's. */
    synchronized JsonObject updateServer(int id, JsonObject in) {
        JsonObject server = servers.get(id);
        if (server == null) {
            return null;
        }
        copyServerFields(in, server);
        return server.deepCopy();
    }

    private static void copyServerFields(JsonObject from, JsonObject to) {
        for (String key : List.of("name", "domain", "username", "password", "expiryDate")) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key));
            }
        }
    }

    /** Removes the playlist and everything kept for it. */
    synchronized boolean deleteServer(int id) {
        if (servers.remove(id) == null) {
            return false;
        }
        String key = String.valueOf(id);
        history.remove(key);
        favorites.remove(key);
        categories.keySet().removeIf(k -> k.startsWith(key + " "));
        return true;
    }

    // ---- History -------------------------------------------------------------------------------

    synchronized JsonArray history(String serverId, String type) {
        JsonArray list = new JsonArray();
        historyList(serverId, type).forEach(t -> list.add(t.body.deepCopy()));
        return list;
    }

    /** Entries of the given ids keyed by id (all entries when ids is empty). */
    synchronized JsonObject historyByIds(String serverId, String type, List<String> ids) {
        List<JsonObject> bodies = new ArrayList<>();
        historyList(serverId, type).forEach(t -> bodies.add(t.body));
        return byIds(bodies, type, ids);
    }

    /**
     * Saves one entry as the newest. A series entry keeps the episodes stored before, with the
     * episodes sent replacing those of the same season and number.
     */
    synchronized void saveHistory(String serverId, String type, JsonObject entry) {
        List<Timed> list = historyList(serverId, type);
        String id = idOf(type, entry);
        JsonObject saved = entry.deepCopy();
        for (Iterator<Timed> it = list.iterator(); it.hasNext(); ) {
            Timed old = it.next();
            if (id.equals(idOf(type, old.body))) {
                it.remove();
                if (type.equals("series")) {
                    saved.add("episodes", mergeEpisodes(old.body.get("episodes"), entry.get("episodes")));
                }
            }
        }
        list.add(0, new Timed(saved, System.currentTimeMillis()));
    }

    /** Clears the entries written in the last periodMillis (all when negative) of the types given. */
    synchronized int clearHistory(String serverId, List<String> types, long periodMillis) {
        long since = periodMillis < 0 ? Long.MIN_VALUE : System.currentTimeMillis() - periodMillis;
        int removed = 0;
        for (String type : types) {
            List<Timed> list = historyList(serverId, type);
            int before = list.size();
            list.removeIf(t -> t.time >= since);
            removed += before - list.size();
        }
        return removed;
    }

    private List<Timed> historyList(String serverId, String type) {
        return history.computeIfAbsent(serverId, k -> new HashMap<>()).computeIfAbsent(type, k -> new ArrayList<>());
    }

    private static JsonArray mergeEpisodes(JsonElement stored, JsonElement sent) {
        JsonArray merged = new JsonArray();
        if (stored != null && stored.isJsonArray()) {
            merged.addAll(stored.getAsJsonArray().deepCopy());
        }
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement episode : sent.getAsJsonArray()) {
                String key = episodeKey(episode);
                for (int i = merged.size() - 1; i >= 0; i--) {
                    if (episodeKey(merged.get(i)).equals(key)) {
                        merged.remove(i);
                    }
                }
                merged.add(episode.deepCopy());
            }
        }
        return merged;
    }

    private static String episodeKey(JsonElement episode) {
        JsonObject e = episode.isJsonObject() ? episode.getAsJsonObject() : new JsonObject();
        return e.get("seasonNumber") + "/" + e.get("episodeNumber");
    }

    // ---- Favorites -----------------------------------------------------------------------------

    synchronized JsonArray favorites(String serverId, String type) {
        JsonArray list = new JsonArray();
        favoriteList(serverId, type).forEach(f -> list.add(f.deepCopy()));
        return list;
    }

    synchronized JsonObject favoritesByIds(String serverId, String type, List<String> ids) {
        return byIds(favoriteList(serverId, type), type, ids);
    }

    /** Adds a favorite, or replaces the stored one of the same id in its place. */
    synchronized void saveFavorite(String serverId, String type, JsonObject entry) {
        List<JsonObject> list = favoriteList(serverId, type);
        String id = idOf(type, entry);
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(idOf(type, list.get(i)))) {
                list.set(i, entry.deepCopy());
                return;
            }
        }
        list.add(entry.deepCopy());
    }

    synchronized boolean removeFavorite(String serverId, String type, String id) {
        return favoriteList(serverId, type).removeIf(f -> id.trim().equals(idOf(type, f)));
    }

    private List<JsonObject> favoriteList(String serverId, String type) {
        return favorites.computeIfAbsent(serverId, k -> new HashMap<>()).computeIfAbsent(type, k -> new ArrayList<>());
    }

    // ---- Sorted categories ---------------------------------------------------------------------

    /** The categories of a playlist and stream type, ordered by categoryOrder. */
    synchronized JsonArray sortedCategories(String serverId, String streamType) {
        List<JsonObject> list = new ArrayList<>(categories.getOrDefault(serverId + " " + streamType, List.of()));
        list.sort(Comparator.comparingInt(c -> c.has("categoryOrder") ? c.get("categoryOrder").getAsInt() : 0));
        JsonArray out = new JsonArray();
        list.forEach(c -> out.add(c.deepCopy()));
        return out;
    }

    /**
     * The playlist's category list as the app reports it after loading a playlist: categories
     * already known keep their order and hidden flag, new ones are placed after them, and ones no
     * longer in the list are dropped.
     */
    synchronized void syncCategories(String serverId, String streamType, JsonArray sent) {
        Map<String, JsonObject> known = new LinkedHashMap<>();
        int next = 0;
        for (JsonObject c : categories.getOrDefault(serverId + " " + streamType, List.of())) {
            known.put(c.get("categoryId").getAsString(), c);
            next = Math.max(next, c.get("categoryOrder").getAsInt() + 1);
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject in : categoryObjects(sent)) {
            JsonObject old = known.get(in.get("categoryId").getAsString());
            JsonObject c = old != null ? old : category(in, streamType);
            if (old == null) {
                c.addProperty("categoryOrder", next++);
                c.addProperty("hidden", false);
            } else if (in.has("name") && !in.get("name").isJsonNull()) {
                c.add("name", in.get("name"));
            }
            result.add(c);
        }
        categories.put(serverId + " " + streamType, result);
    }

    /** Saves the order, hidden flag and name of each category sent; others stay as they were. */
    synchronized void updateCategories(String serverId, String streamType, JsonArray sent) {
        List<JsonObject> list = categories.computeIfAbsent(serverId + " " + streamType, k -> new ArrayList<>());
        for (JsonObject in : categoryObjects(sent)) {
            JsonObject c = category(in, streamType);
            list.removeIf(old -> old.get("categoryId").getAsString().equals(c.get("categoryId").getAsString()));
            list.add(c);
        }
    }

    private static List<JsonObject> categoryObjects(JsonArray sent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : sent) {
            if (e.isJsonObject() && e.getAsJsonObject().has("categoryId") && !e.getAsJsonObject().get("categoryId").isJsonNull()) {
                list.add(e.getAsJsonObject());
            } else {
                throw new IllegalArgumentException("each category needs a categoryId");
            }
        }
        return list;
    }

    private static JsonObject category(JsonObject in, String streamType) {
        JsonObject c = new JsonObject();
        c.add("categoryId", in.get("categoryId"));
        c.add("name", in.has("name") ? in.get("name") : null);
        c.addProperty("categoryOrder", in.has("categoryOrder") ? in.get("categoryOrder").getAsInt() : 0);
        c.addProperty("hidden", in.has("hidden") && in.get("hidden").getAsBoolean());
        c.addProperty("type", streamType);
        return c;
    }

    // ---- Helpers -------------------------------------------------------------------------------

    /** Id of an entry: series_id for series, stream_id for live and VOD ("" when missing). */
    static String idOf(String type, JsonObject entry) {
        JsonElement id = entry.get(type.equals("series") ? "series_id" : "stream_id");
        return id == null || id.isJsonNull() ? "" : id.getAsString().trim();
    }

    private static JsonObject byIds(List<JsonObject> entries, String type, List<String> ids) {
        JsonObject map = new JsonObject();
        for (JsonObject entry : entries) {
            String id = idOf(type, entry);
            if (ids.isEmpty() || ids.contains(id)) {
                map.add(id, entry.deepCopy());
            }
        }
        return map;
    }
}
