/*
 * Keeps the current server's favorite live streams, movies and series in memory, in step with the
 * remote store reached through ApiFactory. loadFavorites fetches one type, turns each stored
 * history record into a stream model and replaces the cached list. addFavorite, removeFavorite and
 * toggleFavorite change the remote store, then reload that type. The cached lists are static, so
 * every FavoriteHelper instance reads and replaces the same lists. After each load an
 * ACTION_FAVORITE_LOAD broadcast carries the type, and each add or remove first sends
 * ACTION_FAVORITE_UPDATE and then reloads.
 */
package com.garmenix.lib.helper;

import android.content.Context;
import android.content.Intent;

import com.calroria.xtream.XtreamServer;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.lib.api.ApiFactory;
import com.garmenix.lib.api.ApiListener;
import com.garmenix.lib.api.model.BaseModel;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.VodStreamHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteHelper {
    /**
     * These strings select the list in loadFavorites and isFavorite, and removeFavorite passes
     * them to the server as the item type.
     */
    public static final String STREAM_TYPE_MOVIES = "vod-streams";
    public static final String STREAM_TYPE_LIVE = "live-streams";
    public static final String STREAM_TYPE_SERIES = "series";
    private static List<Integer> favoriteLiveStreamIds;
    private static List<Integer> favoriteVodStreamIds;
    private static List<Integer> favoriteSeriesIds;
    /**
     * Cached favorites per type: null until the first loadFavorites of that type, then an empty
     * list until the callback stores the built list.
     */
    private static List<LiveStream> favoriteLiveStreams;
    private static List<VodStream> favoriteVodStreams;
    private static List<Series> favoriteSeries;
    private ApiFactory apiFactory;
    private Context context;
    private SessionHelper sessionHelper;

    public FavoriteHelper(Context context, ApiFactory apiFactory, SessionHelper sessionHelper) {
        this.context = context;
        this.apiFactory = apiFactory;
        this.sessionHelper = sessionHelper;
    }

    public void loadFavorites(String streamType, FavoriteListener listener) {
        // With no stored server there is no session, so nothing is loaded and the listener is
        // never called.
        final XtreamServer xtreamServer = sessionHelper.getServer();
        if (xtreamServer == null) return;
        switch (streamType) {
            case STREAM_TYPE_LIVE:
                // Clearing the cache first makes isFavorite report false for every live id until
                // the callback below replaces the list.
                favoriteLiveStreams = new ArrayList<>();
                apiFactory.getFavoriteLiveStreams(xtreamServer.id, new ApiListener() {
                    @Override
                    public void onGetFavoriteLiveStreams(List<LiveStreamHistory> favorites) {
                        // The list is built locally and assigned in one step, so the field goes
                        // from empty straight to the full result.
                        List<LiveStream> loaded = new ArrayList<>();
                        for (LiveStreamHistory favorite : favorites) {
                            // Live and movie records are converted with the current server passed
                            // in, while series records are built from the record alone.
                            loaded.add(LiveStreamHistory.buildStream(favorite, xtreamServer));
                        }
                        favoriteLiveStreams = loaded;
                        // The broadcast goes out before the listener is called, and its TYPE extra
                        // tells receivers which of the three lists changed.
                        Intent broadcast = new Intent("ACTION_FAVORITE_LOAD");
                        broadcast.putExtra("TYPE", STREAM_TYPE_LIVE);
                        context.sendBroadcast(broadcast);
                        if (listener != null) {
                            listener.onGetLiveFavorites(favoriteLiveStreams);
                        }
                    }
                });
                break;
            case STREAM_TYPE_MOVIES:
                favoriteVodStreams = new ArrayList<>();
                // Movies and series arrive as a map and only its values are used, so the list
                // order follows HashMap iteration order rather than any order the server kept.
                apiFactory.getFavoriteMovies(new ArrayList<>(), xtreamServer.id, new ApiListener() {
                    @Override
                    public void onGetFavoriteMovies(HashMap<String, VodStreamHistory> favorites) {
                        List<VodStream> loaded = new ArrayList<>();
                        for (VodStreamHistory favorite : favorites.values()) {
                            loaded.add(VodStreamHistory.buildStream(favorite, xtreamServer));
                        }
                        favoriteVodStreams = loaded;
                        Intent broadcast = new Intent("ACTION_FAVORITE_LOAD");
                        broadcast.putExtra("TYPE", STREAM_TYPE_MOVIES);
                        context.sendBroadcast(broadcast);
                        if (listener != null) {
                            listener.onGetVodFavorites(favoriteVodStreams);
                        }
                    }
                });
                break;
            case STREAM_TYPE_SERIES:
                favoriteSeries = new ArrayList<>();
                apiFactory.getFavoriteSeries(new ArrayList<>(), xtreamServer.id, new ApiListener() {
                    @Override
                    public void onGetFavoriteSeries(HashMap<String, SeriesHistory> favorites) {
                        List<Series> loaded = new ArrayList<>();
                        for (SeriesHistory favorite : favorites.values()) {
                            loaded.add(SeriesHistory.buildStream(favorite));
                        }
                        favoriteSeries = loaded;
                        Intent broadcast = new Intent("ACTION_FAVORITE_LOAD");
                        broadcast.putExtra("TYPE", STREAM_TYPE_SERIES);
                        context.sendBroadcast(broadcast);
                        if (listener != null) {
                            listener.onGetSeriesFavorites(favoriteSeries);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Answers from the cache only, with no server call: an item counts when its id, as text,
     * equals streamId. Example: a cached id 1542 matches "1542" but not " 1542". A missing or
     * empty list, or an unknown type, gives false.
     */
    public boolean isFavorite(String streamType, String streamId) {
        switch (streamType) {
            case STREAM_TYPE_LIVE:
                if (favoriteLiveStreams == null || favoriteLiveStreams.isEmpty()) return false;
                else
                    return favoriteLiveStreams.stream().anyMatch(stream -> stream.getId().toString().equals(streamId));
            case STREAM_TYPE_MOVIES:
                if (favoriteVodStreams == null || favoriteVodStreams.isEmpty()) return false;
                else
                    return favoriteVodStreams.stream().anyMatch(stream -> stream.getId().toString().equals(streamId));
            case STREAM_TYPE_SERIES:
                if (favoriteSeries == null || favoriteSeries.isEmpty()) return false;
                else
                    return favoriteSeries.stream().anyMatch(series -> series.getId().toString().equals(streamId));
        }
        return false;
    }

    /**
     * Asks the server to drop the item; on success it broadcasts ACTION_FAVORITE_UPDATE and
     * reloads that type with no listener, so the cache still holds the item until that reload's
     * callback arrives.
     */
    public void removeFavorite(final String streamType, String streamId) {
        final XtreamServer xtreamServer = sessionHelper.getServer();
        if (xtreamServer == null) return;
        apiFactory.removeFavorite(xtreamServer.id, streamType, streamId, new ApiListener() {
            @Override
            public void onRemoveFavorite() {
                context.sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                loadFavorites(streamType, null);
            }
        });
    }

    /**
     * Copies the shared fields into a history record of the matching kind and sends it to the
     * server. The stream's concrete class, not getType(), picks the branch, and a stream of any
     * other class does nothing. On success it broadcasts the update and reloads that type.
     */
    public void addFavorite(IBaseStream stream) {
        final XtreamServer xtreamServer = sessionHelper.getServer();
        if (xtreamServer == null) return;
        if (stream instanceof SimpleLiveStream) {
            LiveStreamHistory liveStreamHistory = new LiveStreamHistory();
            liveStreamHistory.setStreamId(stream.getId());
            liveStreamHistory.setName(stream.getName());
            liveStreamHistory.setCategoryId(stream.getCategoryId());
            liveStreamHistory.setIsAdult(((SimpleLiveStream) stream).getIsAdult());
            liveStreamHistory.setStreamIcon(((SimpleLiveStream) stream).getStreamIcon());
            apiFactory.addFavoriteLiveStream(xtreamServer.id, liveStreamHistory, new ApiListener() {
                @Override
                public void onAddFavoriteLiveStream(BaseModel baseModel) {
                    context.sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                    loadFavorites(STREAM_TYPE_LIVE, null);
                }
            });
        } else if (stream instanceof SimpleVodStream) {
            VodStreamHistory vodStreamHistory = new VodStreamHistory();
            vodStreamHistory.setStreamId(stream.getId());
            vodStreamHistory.setName(stream.getName());
            vodStreamHistory.setCategoryId(stream.getCategoryId());
            vodStreamHistory.setIsAdult(((SimpleVodStream) stream).getIsAdult());
            vodStreamHistory.setStreamIcon(((SimpleVodStream) stream).getStreamIcon());
            apiFactory.addFavoriteMovie(xtreamServer.id, vodStreamHistory, new ApiListener() {
                @Override
                public void onAddFavoriteMovie(BaseModel baseModel) {
                    context.sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                    loadFavorites(STREAM_TYPE_MOVIES, null);
                }
            });
        } else if (stream instanceof SimpleSeries) {
            // Series records carry a cover image instead of the adult flag and icon set on live
            // and movie records.
            SeriesHistory seriesHistory = new SeriesHistory();
            seriesHistory.setSeriesId(stream.getId());
            seriesHistory.setName(stream.getName());
            seriesHistory.setCategoryId(stream.getCategoryId());
            seriesHistory.setCover(((SimpleSeries) stream).getCover());
            apiFactory.addFavoriteSeries(xtreamServer.id, seriesHistory, new ApiListener() {
                @Override
                public void onAddFavoriteSeries(BaseModel baseModel) {
                    context.sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                    loadFavorites(STREAM_TYPE_SERIES, null);
                }
            });
        }
    }

    /**
     * Maps getType() to a list type, then removes or adds. Example: type "VOD" with id 77 checks
     * the movie cache for "77". An unrecognised type leaves the type empty, so isFavorite returns
     * false and addFavorite runs.
     */
    public void toggleFavorite(IBaseStream stream) {
        String streamType = "";
        switch (stream.getType()) {
            case "LIVE":
                streamType = STREAM_TYPE_LIVE;
                break;
            case "VOD":
                streamType = STREAM_TYPE_MOVIES;
                break;
            case "SERIES":
                streamType = STREAM_TYPE_SERIES;
                break;
        }
        if (isFavorite(streamType, stream.getId().toString()))
            removeFavorite(streamType, stream.getId().toString());
        else addFavorite(stream);
    }

    /**
     * These return the shared cached list itself, or null before any load of that type.
     */
    public List<LiveStream> getFavoriteLiveStreams() {
        return favoriteLiveStreams;
    }

    public List<VodStream> getFavoriteVodStreams() {
        return favoriteVodStreams;
    }

    public List<Series> getFavoriteSeries() {
        return favoriteSeries;
    }

    /**
     * Callbacks from loadFavorites; each has an empty default body, so a caller implements only
     * the type it requests.
     */
    public interface FavoriteListener {
        default void onGetLiveFavorites(List<LiveStream> liveStreams) {
        }

        default void onGetVodFavorites(List<VodStream> vodStreams) {
        }

        default void onGetSeriesFavorites(List<Series> series) {
        }
    }
}
