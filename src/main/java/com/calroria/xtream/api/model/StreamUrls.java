package com.calroria.xtream.api.model;

import app.xtream.store.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Xtream playback URLs: {server}/{kind}/{user}/{pass}/{id}.{ext}. Public only for the
 * seriesInfo package.
 */
public final class StreamUrls {
    private StreamUrls() {
    }

    /** Server URL with exactly one trailing slash, then kind/user/pass/id. */
    public static String path(Account account, String kind, Object id) {
        String server = account.serverUrl == null ? "" : account.serverUrl;
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        return server + kind + "/" + account.username + "/" + account.password + "/" + id;
    }

    private static String withExtension(String path, String extension) {
        return extension == null || extension.trim().isEmpty() ? path : path + "." + extension.trim();
    }

    /** Extensions of the live format setting (LIVE_FORMAT, GeneralSettingsFragment's order); "" is none. */
    private static final String[] LIVE_FORMATS = {null, "m3u8", "ts", "mpd", "f4m", "ism", ""};

    /**
     * A chosen live format gives that one URL. Auto gives one URL per output format the account
     * allows (rtmp left out), in the server's order, or m3u8 then ts when the account lists none. The first URL is the one to play, the
     * rest are fallbacks.
     */
    public static List<String> liveUrls(Account account, int streamId) {
        List<String> urls = new ArrayList<>();
        String path = path(account, "live", streamId);
        int chosen = com.garmenix.stb.App.instance == null ? 0 : Integer.parseInt("0"
                + com.garmenix.stb.App.instance.getSettings().sharedPreferences.getString("LIVE_FORMAT", ""));
        if (chosen > 0 && chosen < LIVE_FORMATS.length) {
            urls.add(withExtension(path, LIVE_FORMATS[chosen]));
            return urls;
        }
        if (account.items != null) {
            for (Object format : account.items) {
                String ext = format == null ? "" : format.toString().trim();
                if (!ext.isEmpty() && !ext.equalsIgnoreCase("rtmp") && !urls.contains(withExtension(path, ext))) {
                    urls.add(withExtension(path, ext));
                }
            }
        }
        if (urls.isEmpty()) {
            urls.add(withExtension(path, "m3u8"));
            urls.add(withExtension(path, "ts"));
        }
        return urls;
    }

    /** Auto uses the container extension the server reported, mp4 when it reported none. */
    public static String vodUrl(Account account, String kind, Object id, String containerExtension) {
        String chosen = containerExtension == null || containerExtension.trim().isEmpty() ? "mp4" : containerExtension;
        return withExtension(path(account, kind, id), chosen);
    }
}
