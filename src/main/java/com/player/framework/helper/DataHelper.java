/*
 * Persists app state in Android SharedPreferences, with every value stored as a string. Generic
 * get and put address a preferences file and a key; callers pass the stream-type constants as file
 * names, and each such file holds a favorites list and a watch-history list as Gson-serialized
 * BaseStream arrays. All list operations follow the same read-modify-write path: getSavedArray
 * decodes the whole array into a mutable list, the caller edits it, and listToString plus put
 * write it back. A separate CURRENT_STREAM file holds one serialized stream per stream type, and
 * small single-value files hold the parental password, the first-run flag and the language.
 */
package com.player.framework.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.player.framework.api.v3.model.BaseStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataHelper {

    /**
     * The three stream-type values name separate preference files, so the favorites and history of
     * one type never mix with another's; getStream and setStream also use them as keys inside
     * CURRENT_STREAM.
     */
    public static final String STREAM_TYPE_VOD = "VOD_STREAM_PREFS";
    public static final String STREAM_TYPE_SERIES = "SERIES_STREAM_PREFS";
    public static final String STREAM_TYPE_LIVE = "LIVE_STREAM_PREFS";
    public static final String KEY_FIRST_TIME_RUN = "KEY_FIRST_TIME_RUN";
    public static final String KEY_PARENT_LOCK_PASSWORD = "KEY_PARENT_LOCK_PASSWORD";
    public static final String KEY_LANGUAGE = "KEY_LANGUAGE";
    public static final String KEY_HISTORY = "HISTORY";
    public static final String KEY_FAVORITE = "FAVORITE";

    /**
     * Falls back to an empty string when the key is absent.
     */
    public static String get(Context context, String file, String key) {
        return get(context, file, key, "");
    }

    public static String get(Context context, String file, String key, String defaultValue) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPref = context.getSharedPreferences(file, 0);
        return sharedPref.getString(key, defaultValue);
    }

    public static void put(Context context, String file, String key, String data) {
        SharedPreferences sharedPref = context.getSharedPreferences(file, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so a
        // following get in the same process already sees the new value.
        editor.putString(key, data).apply();
    }

    public static String getSsoResult(Context context) {
        return get(context, "APP_PREFS", "KEY_SSO_RESULT");
    }

    public static void setSsoResult(Context context, String val) {
        put(context, "APP_PREFS", "KEY_SSO_RESULT", val);
    }

    public static ArrayList<BaseStream> getSavedStreams(Context context, String STREAM_TYPE, String TYPE) {
        return getSavedArray(context, STREAM_TYPE, TYPE);
    }

    /**
     * Membership is decided by id alone, and the favorites list is read twice: once to test and
     * once inside add or remove.
     */
    public static void toggleFavorite(Context context, BaseStream baseStream, String STREAM_TYPE) {
        if (isFavorite(context, baseStream.getId(), STREAM_TYPE)) {
            removeFavorite(context, baseStream.getId(), STREAM_TYPE);
        } else {
            addFavorite(context, baseStream, STREAM_TYPE);
        }
    }

    public static boolean isFavorite(Context context, String id, String STREAM_TYPE) {
        ArrayList<BaseStream> savedArray = getSavedArray(context, STREAM_TYPE, KEY_FAVORITE);
        for (BaseStream baseStream : savedArray) {
            if (baseStream.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps ids unique: if a stream with the same id is already stored, nothing is written, so the
     * stored copy is not replaced by the newer object.
     */
    public static void addFavorite(Context context, BaseStream baseStream, String STREAM_TYPE) {
        ArrayList<BaseStream> streams = getSavedArray(context, STREAM_TYPE, KEY_FAVORITE);
        boolean isExist = false;
        for (BaseStream stream : streams) {
            if (stream.getId().equals(baseStream.getId())) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            return;
        }
        streams.add(baseStream);
        put(context, STREAM_TYPE, KEY_FAVORITE, listToString(streams));
    }

    public static void removeFavorite(Context context, String streamId, String STREAM_TYPE) {
        ArrayList<BaseStream> streams = getSavedArray(context, STREAM_TYPE, KEY_FAVORITE);
        for (BaseStream baseStream : streams) {
            if (baseStream.getId().equals(streamId)) {
                // Breaking right after the removal stops the for-each loop from iterating over the
                // modified list, which would throw ConcurrentModificationException; only the first
                // match is removed.
                streams.remove(baseStream);
                put(context, STREAM_TYPE, KEY_FAVORITE, listToString(streams));
                break;
            }
        }
    }

    /**
     * Maintains a most-recent-first list of at most 20 streams.
     */
    public static void addHistory(Context context, BaseStream baseStream, String STREAM_TYPE) {
        ArrayList<BaseStream> streams = getSavedArray(context, STREAM_TYPE, KEY_HISTORY);
        // Drops an earlier entry with the same id, so a replayed stream moves to the front rather
        // than appearing twice.
        for (BaseStream stream : streams) {
            if (stream.getId().equals(baseStream.getId())) {
                streams.remove(stream);
                break;
            }
        }
        // Trims from the oldest end until 19 remain, leaving room for the new entry. With 20
        // stored and a new id, one is dropped and the insert brings the count back to 20.
        while (streams.size() >= 20) {
            streams.remove(streams.size() - 1);
        }
        streams.add(0, baseStream);
        put(context, STREAM_TYPE, KEY_HISTORY, listToString(streams));
    }

    /**
     * Returns null when nothing was stored for this type, because the empty default parses to
     * null, and also when the stored JSON cannot be parsed.
     */
    public static BaseStream getStream(Context context, String STREAM_TYPE) {
        try {
            SharedPreferences sharedPrefs = context.getSharedPreferences("CURRENT_STREAM", 0);
            String json = sharedPrefs.getString(STREAM_TYPE, "");
            return new Gson().fromJson(json, BaseStream.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setStream(Context context, String STREAM_TYPE, BaseStream baseStream) {
        String json = new Gson().toJson(baseStream);
        SharedPreferences sharedPrefs = context.getSharedPreferences("CURRENT_STREAM", 0);
        SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        prefsEditor.putString(STREAM_TYPE, json).apply();
    }

    public static void setParentPassword(Context context, String pass) {
        put(context, KEY_PARENT_LOCK_PASSWORD, KEY_PARENT_LOCK_PASSWORD, pass);
    }

    public static String getParentPassword(Context context) {
        return get(context, KEY_PARENT_LOCK_PASSWORD, KEY_PARENT_LOCK_PASSWORD);
    }

    public static boolean isFirstTimeRun(Context context) {
        // Any stored value other than "1", including the empty default on a fresh install, counts
        // as a first run.
        return get(context, KEY_FIRST_TIME_RUN, KEY_FIRST_TIME_RUN).equals("1") == false;
    }

    public static void setFirstTimeRun(Context context, boolean val) {
        // Passing true stores an empty string, which isFirstTimeRun reads as a first run again;
        // passing false stores "1".
        put(context, KEY_FIRST_TIME_RUN, KEY_FIRST_TIME_RUN, val ? "" : "1");
    }

    /**
     * Converts the list to an array so Gson writes a plain JSON array that getSavedArray can read
     * back as BaseStream[].
     */
    private static String listToString(ArrayList<BaseStream> streams) {
        BaseStream[] array = streams.toArray(new BaseStream[streams.size()]);
        return new Gson().toJson(array);
    }

    /**
     * Never returns null: a missing key, empty data and malformed JSON all give an empty list.
     */
    private static ArrayList<BaseStream> getSavedArray(Context context, String STREAM_TYPE, String TYPE) {
        try {
            String data = get(context, STREAM_TYPE, TYPE);
            BaseStream[] baseStreams = new Gson().fromJson(data, BaseStream[].class);
            if (baseStreams == null) {
                baseStreams = new BaseStream[]{};
            }
            // Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can add
            // to and remove from.
            List<BaseStream> streams = Arrays.asList(baseStreams);
            return new ArrayList<>(streams);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

//    Language

    public static String getLanguage(Context context) {
        // Defaults to "en" when no language has been saved.
        return get(context, KEY_LANGUAGE, KEY_LANGUAGE, "en");
    }

    public static void setLanguage(Context context, String lang) {
        // A null language is stored as "en"; any other value is trimmed of surrounding whitespace.
        put(context, KEY_LANGUAGE, KEY_LANGUAGE, lang == null ? "en" : lang.trim());
    }

}
