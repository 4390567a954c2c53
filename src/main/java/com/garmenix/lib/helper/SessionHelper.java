/*
 * Stores session settings and per-user lists in one private SharedPreferences file, writing each
 * change with apply(). Simple values live under fixed keys, the server as Gson JSON, and watched
 * positions under keys built from ids. Recent and favorite id lists are JSON integer arrays, read
 * through getSavedList and written through listToJson. clearSession wipes every key in the file at
 * once.
 */
package com.garmenix.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calroria.xtream.XtreamServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SessionHelper {
    private static final String KEY_SERVER = "KEY_SERVER";
    private static final String KEY_FIRST_RUN = "KEY_FIRST_RUN";
    private static final String KEY_VIEW_TYPE = "KEY_VIEW_TYPE";
    private static final String KEY_RECENT_LIVE = "KEY_RECENT_LIVE";
    private static final String KEY_RECENT_VOD = "KEY_RECENT_VOD";
    private static final String KEY_RECENT_SERIES = "KEY_RECENT_SERIES";
    public static final String KEY_FAVORITE_LIVE = "KEY_FAVORITE_LIVE";
    public static final String KEY_FAVORITE_VOD = "KEY_FAVORITE_VOD";
    public static final String KEY_FAVORITE_SERIES = "KEY_FAVORITE_SERIES";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_CMS_TOKEN = "KEY_CMS_TOKEN";
    private static final String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";
    private static final String KEY_LOCALE = "KEY_LOCALE";
    private static final String KEY_SSO_RESULT = "KEY_SSO_RESULT";
    private static final String KEY_NIGHT_MODE = "KEY_NIGHT_MODE";
    public static final String STREAM_TYPE_LIVE = "STREAM_TYPE_LIVE";
    public static final String STREAM_TYPE_VOD = "STREAM_TYPE_VOD";
    public static final String STREAM_TYPE_SERIES = "STREAM_TYPE_SERIES";
    public static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    private static final String KEY_USERNAME = "KEY_USERNAME";

    private SharedPreferences pref;

    /**
     * Every instance opens the same named file, so values written through one are visible to the
     * others.
     */
    public SessionHelper(Context context) {
        pref = context.getSharedPreferences("PLAYER_SHARED_PREF", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return pref.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        pref.edit().putString(KEY_TOKEN, token).apply();
    }


    public int getLoginType() {
        return pref.getInt(KEY_LOGIN_TYPE, -1);
    }

    public void setLoginType(int serverType) {
        pref.edit().putInt(KEY_LOGIN_TYPE, serverType).apply();
    }

    public String getSsoResult() {
        return pref.getString(KEY_SSO_RESULT, "");
    }

    public void setSsoResult(String serverType) {
        pref.edit().putString(KEY_SSO_RESULT, serverType).apply();
    }

    public String getString(String tag) {
        return pref.getString(tag, "");
    }

    public void setString(String tag, String value) {
        pref.edit().putString(tag, value).apply();
    }

    /**
     * Parses the stored JSON again on each call, so each call returns a new object; FavoriteHelper
     * and HistoryHelper treat a null result as having no session.
     */
    public XtreamServer getServer() {
        String jsonServer = pref.getString(KEY_SERVER, "");
        Gson gson = new Gson();
        XtreamServer server = gson.fromJson(jsonServer, XtreamServer.class);
        return server;
    }

    public void setServer(XtreamServer server) {
        Gson gson = new Gson();
        String jsonServer = gson.toJson(server);
        pref.edit().putString(KEY_SERVER, jsonServer).apply();
    }

    public void removeServer() {
        pref.edit().remove(KEY_SERVER).apply();
    }

    /**
     * Reads true until setFirstRun stores a value.
     */
    public Boolean isFistRun() {
        return pref.getBoolean(KEY_FIRST_RUN, true);
    }

    public void setFirstRun(Boolean isFirst) {
        pref.edit().putBoolean(KEY_FIRST_RUN, isFirst).apply();
    }

    public String getViewType() {
        return pref.getString(KEY_VIEW_TYPE, "");
    }

    public void setViewType(String viewType) {
        pref.edit().putString(KEY_VIEW_TYPE, viewType).apply();
    }

    public String getLocale() {
        return pref.getString(KEY_LOCALE, "en");
    }

    public void setLocale(String locale) {
        pref.edit().putString(KEY_LOCALE, locale).apply();
    }

    public String getParentPassword() {
        return pref.getString(KEY_PASSWORD, "");
    }

    public void setParentPassword(String password) {
        pref.edit().putString(KEY_PASSWORD, password).apply();
    }

    /**
     * The key is the prefix plus the type string; for example, type LIVE reads KEY_RECENT_LIVE.
     */
    public List<Integer> getRecent(String streamType) {
        return getSavedList("KEY_RECENT_" + streamType);
    }

    /**
     * Keeps at most 20 ids, newest first, and leaves an id that is already present where it is.
     * Example: with 20 stored ids, the loop drops the last one, leaving 19, and the new id goes in
     * at index 0, making 20 again.
     */
    public void addRecent(Integer id, String streamType) {
        List<Integer> recentIds = getSavedList("KEY_RECENT_" + streamType);
        if (recentIds.contains(id)) return;
        while (recentIds.size() >= 20) recentIds.remove(recentIds.size() - 1);
        recentIds.add(0, id);
        pref.edit().putString("KEY_RECENT_" + streamType, listToJson(recentIds)).apply();
    }

    /**
     * Keys are built from the id, e.g. id 42 gives vod-42; a position never saved reads as 0.
     */
    public long getVodWatchedDuration(Integer id) {
        return pref.getLong("vod-" + id, 0);
    }

    /**
     * One entry per episode: id 42, season 1, episode 3 gives series-42-1-3.
     */
    public long getSeriesWatchedDuration(Integer id, String season, String episode) {
        return pref.getLong("series-" + id + "-" + season + "-" + episode, 0);
    }

    public void setVodWatchedDuration(Integer id, long milliseconds) {
        pref.edit().putLong("vod-" + id, milliseconds).apply();
    }

    public void setSeriesWatchedDuration(Integer id, String season, String episode, long milliseconds) {
        pref.edit().putLong("series-" + id + "-" + season + "-" + episode, milliseconds).apply();
    }

    public List<Integer> getFavorites(String streamType) {
        return getSavedList("KEY_FAVORITE_" + streamType);
    }

    /**
     * Appends to the end with no cap; an id that is already present is ignored.
     */
    public void addFavorite(Integer id, String streamType) {
        List<Integer> recentIds = getSavedList("KEY_FAVORITE_" + streamType);
        if (recentIds.contains(id)) return;
        recentIds.add(id);
        pref.edit().putString("KEY_FAVORITE_" + streamType, listToJson(recentIds)).apply();
    }

    public void removeFavorite(Integer id, String streamType) {
        List<Integer> recentIds = getSavedList("KEY_FAVORITE_" + streamType);
        // Because id is an Integer, this calls remove(Object) and drops the first equal value, not
        // the element at that index.
        recentIds.remove(id);
        pref.edit().putString("KEY_FAVORITE_" + streamType, listToJson(recentIds)).apply();
    }

    public boolean isFavorite(Integer id, String streamType) {
        if (getSavedList("KEY_FAVORITE_" + streamType).contains(id)) return true;
        else return false;
    }

    /**
     * isFavorite and the chosen branch each read and parse the list from storage, so a toggle
     * parses it twice.
     */
    public void toggleFavorite(Integer id, String streamType) {
        if (isFavorite(id, streamType)) removeFavorite(id, streamType);
        else addFavorite(id, streamType);
    }

    /**
     * Writes a JSON array, e.g. [12,7], which getSavedList reads back as Integer[].
     */
    private String listToJson(List<Integer> ids) {
        return new Gson().toJson(ids.toArray());
    }

    /**
     * Any exception while reading or parsing, such as malformed JSON, gives a new empty list.
     * Otherwise a new modifiable list is returned, so callers may change it before writing it
     * back.
     */
    private List<Integer> getSavedList(String name) {
        try {
            String jsonMovies = pref.getString(name, "");
            Integer[] streams = new Gson().fromJson(jsonMovies, Integer[].class);
            List<Integer> list = new ArrayList<>();
            Collections.addAll(list, streams);
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Removes every key in the file, including the server, token, watched positions and all saved
     * lists.
     */
    public void clearSession() {
        pref.edit().clear().apply();
    }
}
