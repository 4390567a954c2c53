package app.stream;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.browse.ActionCallback;
import app.hub.BaseListActivity;
import app.listeners.GridCategoryActivity;
import app.xtream.store.Account;
import app.xtream.store.StreamRepository;

import base.AppState;

import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.lib.api.ArrayListRequestTask;
import com.garmenix.lib.api.SwitchingApiTask;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import favorite.FavoriteCallback;

import ui.dialog.PasswordVerifiedCallback;

import wa.ResultListener;

/**
 * One class in several roles, chosen by kind:
 * <ul>
 * <li>0 (built by the app as {@code new StreamSyncHelper(app)}): the favourites of the current
 * playlist, kept on the backend and cached here per type "LIVE", "VOD" and "SERIES";</li>
 * <li>2 and 12: the category picked on a GridCategoryActivity / BaseListActivity (primary) once
 * the parent password, where one is asked, is confirmed; secondary is the SortedCategory;</li>
 * <li>14: the answer to one of StreamRepository's load requests (primary the repository,
 * secondary the endpoint entry: broadcast action to URL); it replaces that part of appdb and
 * announces the action.</li>
 * </ul>
 */
public final class StreamSyncHelper implements Callback, PasswordVerifiedCallback {
    /**
     * The cached favourites, as LiveStream, VodStream and Series; shared by every instance. A
     * load empties its list first, so a type reads as no favourites until the answer arrives.
     */
    public static final List liveStreams = new ArrayList();
    public static final List vodStreams = new ArrayList();
    public static final List seriesStreams = new ArrayList();

    public final int kind;
    public final Object primary;
    public final Object secondary;

    /** The favourites cache of the app (kind 0). */
    public StreamSyncHelper(Context app) {
        this(app, 0, null);
    }

    public StreamSyncHelper(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    // ---- kind 0: favourites ----

    private static List listOf(String type) {
        switch (type) {
            case "LIVE":
                return liveStreams;
            case "VOD":
                return vodStreams;
            case "SERIES":
                return seriesStreams;
            default:
                return null;
        }
    }

    /** Whether the stream (stream id, or series id for "SERIES") is a cached favourite of type. */
    public boolean hasCachedStream(int id, String type) {
        List list = listOf(type);
        if (list == null) {
            return false;
        }
        for (Object stream : list) {
            if (((IBaseStream) stream).getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the backend for the favourites of type on the current playlist. The answer replaces the
     * cached list, is announced with ACTION_FAVORITE_LOAD (extra TYPE) and is then handed to the
     * listener, if any. Without a current playlist, or for another type, nothing happens.
     */
    public void loadFavorites(String type, ResultListener listener) {
        AppState app = (AppState) this.primary;
        Account account = app.getCurrentAccount();
        if (account == null) {
            return;
        }
        ApiClient apiClient = app.getApiClient();
        switch (type) {
            case "LIVE":
                liveStreams.clear();
                apiClient.execute(new ApiRequestTask(apiClient, account.name, new FavoriteLoadCallback(this, 0, listener), 1));
                return;
            case "VOD":
                vodStreams.clear();
                // An empty id list asks for every favourite.
                apiClient.execute(new ArrayListRequestTask(apiClient, new ArrayList(), account.name, new FavoriteLoadCallback(this, 1, listener), 1));
                return;
            case "SERIES":
                seriesStreams.clear();
                apiClient.execute(new ArrayListRequestTask(apiClient, new ArrayList(), account.name, new ActionCallback(this, 8, listener), 0));
                return;
            default:
        }
    }

    /** Announces a loaded type, then hands its list to the listener. */
    public void onFavoritesLoaded(String type, ResultListener listener) {
        Intent intent = new Intent("ACTION_FAVORITE_LOAD");
        intent.putExtra("TYPE", type);
        ((Context) this.primary).sendBroadcast(intent);
        if (listener != null) {
            listener.deliver(listOf(type));
        }
    }

    /**
     * Removes the stream from the favourites when the cache holds it, adds it otherwise. The cache
     * follows once the backend has confirmed (the task's target reloads the type). Only live
     * streams, VOD streams and series are handled; without a current playlist nothing happens.
     */
    public void toggleFavorite(IBaseStream stream) {
        AppState app = (AppState) this.primary;
        Account account = app.getCurrentAccount();
        if (account == null) {
            return;
        }
        ApiClient apiClient = app.getApiClient();
        String type = stream.getType();
        if (hasCachedStream(stream.getId(), type)) {
            // Kinds 1, 2 and 0 remove from live-streams, vod-streams and series.
            int removeKind = "LIVE".equals(type) ? 1 : "VOD".equals(type) ? 2 : 0;
            apiClient.execute(new SwitchingApiTask(apiClient, account.name, String.valueOf(stream.getId()), new FavoriteCallback(this, type), removeKind));
            return;
        }
        if (stream instanceof SimpleLiveStream) {
            SimpleLiveStream live = (SimpleLiveStream) stream;
            LiveStreamHistory history = new LiveStreamHistory();
            history.setStreamId(live.getStreamId());
            history.setName(live.getName());
            history.setCategoryId(live.getCategoryId());
            history.setIsAdult(live.getIsAdult());
            history.setStreamIcon(live.getStreamIcon());
            history.setEpgChannelId(live.getEpgChannelId());
            history.setTvArchive(live.getTvArchive());
            // Kind 9 (any kind past 8) adds a live favourite.
            apiClient.execute(new SwitchingApiTask(apiClient, account.name, history, new FavoriteCallback(this, type), 9));
        } else if (stream instanceof SimpleVodStream) {
            SimpleVodStream vod = (SimpleVodStream) stream;
            VodStreamHistory history = new VodStreamHistory();
            history.setStreamId(vod.getStreamId());
            history.setName(vod.getName());
            history.setCategoryId(vod.getCategoryId());
            history.setIsAdult(vod.getIsAdult());
            history.setStreamIcon(vod.getStreamIcon());
            apiClient.execute(new SwitchingApiTask(apiClient, account.name, history, new FavoriteCallback(this, type), 4));
        } else if (stream instanceof SimpleSeries) {
            SimpleSeries series = (SimpleSeries) stream;
            // Series entries keep a cover and no adult flag.
            SeriesHistory history = new SeriesHistory();
            history.setSeriesId(series.getSeriesId());
            history.setName(series.getName());
            history.setCategoryId(series.getCategoryId());
            history.setCover(series.getCover());
            apiClient.execute(new SwitchingApiTask(apiClient, account.name, history, new FavoriteCallback(this, type), 8));
        }
    }

    // ---- kinds 2 and 12: category confirmed ----

    @Override
    public void onVerified() {
        switch (this.kind) {
            case 2:
                ((GridCategoryActivity) this.primary).showCategory((SortedCategory) this.secondary);
                return;
            default:
                ((BaseListActivity) this.primary).onCategorySelected((SortedCategory) this.secondary);
        }
    }

    // ---- kind 14: one load request of StreamRepository ----

    @Override
    public void onFailure(Call call, IOException error) {
        // The stored part stays as it was; the action still goes out so the screens stop waiting.
        Map.Entry entry = (Map.Entry) this.secondary;
        Log.w("StreamRepository", entry.getKey() + " failed: " + error.getMessage());
        ((StreamRepository) this.primary).broadcast((String) entry.getKey());
    }

    @Override
    public void onResponse(Call call, Response response) {
        StreamRepository repository = (StreamRepository) this.primary;
        String action = (String) ((Map.Entry) this.secondary).getKey();
        try (ResponseBody body = response.body()) {
            w9.a_2 reader = response.isSuccessful() && body != null ? new w9.a_2(body.charStream()) : null;
            // Only a list replaces the stored part: a refused login answers 200 with an object.
            if (reader != null && reader.peek() == JsonToken.BEGIN_ARRAY) {
                switch (action) {
                    case "ACTION_LIVE_CATEGORY_LOADED":
                        storeCategories(repository, reader, "live");
                        break;
                    case "ACTION_VOD_CATEGORY_LOADED":
                        storeCategories(repository, reader, "vod");
                        break;
                    case "ACTION_SERIES_CATEGORY_LOADED":
                        storeCategories(repository, reader, "series");
                        break;
                    case "ACTION_SIMPLE_LIVE_LOADED":
                        repository.database.runSql("DELETE FROM live_streams");
                        StreamRepository.insertStreams(repository, reader, SimpleLiveStream.class);
                        break;
                    case "ACTION_SIMPLE_VOD_LOADED":
                        repository.database.runSql("DELETE FROM vod_streams");
                        StreamRepository.insertStreams(repository, reader, SimpleVodStream.class);
                        break;
                    case "ACTION_SIMPLE_SERIES_LOADED":
                        repository.database.runSql("DELETE FROM series");
                        StreamRepository.insertStreams(repository, reader, SimpleSeries.class);
                        break;
                    default:
                }
            } else {
                Log.w("StreamRepository", action + " answered " + response.code() + " without a list");
            }
        } catch (IOException | RuntimeException e) {
            // Rows inserted before the failure stay, the batch being written is dropped.
            Log.w("StreamRepository", action + " not stored: " + e.getMessage());
        }
        repository.broadcast(action);
    }

    private static void storeCategories(StreamRepository repository, w9.a_2 reader, String type) {
        repository.database.runSql("DELETE FROM categories WHERE type = ?", new Object[]{type});
        StreamRepository.insertCategories(repository, reader, type);
    }
}
