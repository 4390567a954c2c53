/*
 * Holds the current server's recently watched live streams, movies and series, fetched one type at
 * a time through ApiFactory. loadHistory empties the chosen cached list, then stores the server's
 * list as returned and sends ACTION_RECENT_LOAD. getWatchedSeconds and the getters read these
 * static lists, which every HistoryHelper instance shares.
 */
package com.garmenix.lib.helper;

import android.content.Context;
import android.content.Intent;

import com.calroria.xtream.XtreamServer;
import com.garmenix.lib.api.ApiFactory;
import com.garmenix.lib.api.ApiListener;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.VodStreamHistory;

import java.util.ArrayList;
import java.util.List;

public class HistoryHelper {
    public static final String STREAM_TYPE_MOVIES = "vod-streams";
    public static final String STREAM_TYPE_LIVE = "live-streams";
    public static final String STREAM_TYPE_SERIES = "series";
    private static List<LiveStreamHistory> recentLiveStreams;
    private static List<VodStreamHistory> recentVodStreams;
    private static List<SeriesHistory> recentSeries;
    private ApiFactory apiFactory;
    private Context context;
    private SessionHelper sessionHelper;

    public HistoryHelper(Context context, ApiFactory apiFactory, SessionHelper sessionHelper) {
        this.context = context;
        this.apiFactory = apiFactory;
        this.sessionHelper = sessionHelper;
    }

    /**
     * Does nothing without a stored server. An unknown type matches no case and leaves every list
     * unchanged.
     */
    public void loadHistory(String streamType) {
        final XtreamServer xtreamServer = sessionHelper.getServer();
        if (xtreamServer == null) return;
        switch (streamType) {
            case STREAM_TYPE_LIVE:
                // Until the callback runs, the emptied list makes getWatchedSeconds return false
                // for every live id.
                recentLiveStreams = new ArrayList<>();
                apiFactory.getRecentLiveStreams(xtreamServer.id, new ApiListener() {
                    @Override
                    public void onGetRecentLiveStreams(List<LiveStreamHistory> liveStreams) {
                        // The received list is kept as given, with no conversion, unlike the
                        // favorite lists.
                        recentLiveStreams = liveStreams;
                        // This broadcast has no type extra, so a receiver cannot tell from it
                        // which of the three lists changed.
                        context.sendBroadcast(new Intent("ACTION_RECENT_LOAD"));
                    }
                });
                break;
            case STREAM_TYPE_MOVIES:
                recentVodStreams = new ArrayList<>();
                apiFactory.getRecentMovies(xtreamServer.id, new ApiListener() {
                    @Override
                    public void onGetRecentMovies(List<VodStreamHistory> vodStreams) {
                        recentVodStreams = vodStreams;
                        context.sendBroadcast(new Intent("ACTION_RECENT_LOAD"));
                    }
                });
                break;
            case STREAM_TYPE_SERIES:
                recentSeries = new ArrayList<>();
                apiFactory.getRecentSeries(xtreamServer.id, new ApiListener() {
                    @Override
                    public void onGetRecentSeries(List<SeriesHistory> series) {
                        recentSeries = series;
                        context.sendBroadcast(new Intent("ACTION_RECENT_LOAD"));
                    }
                });
                break;
        }
    }

    // Tells whether the given stream is in the loaded history.
    public boolean getWatchedSeconds(String streamType, String streamId) {
        // Membership is by id as text and comes from the cache only; a null or empty list, or an
        // unknown type, gives false. Series match on the series id rather than a stream id.
        // Example: a cached series id 9 matches "9".
        switch (streamType) {
            case STREAM_TYPE_LIVE:
                if (recentLiveStreams == null || recentLiveStreams.isEmpty()) return false;
                else
                    return recentLiveStreams.stream().anyMatch(liveStreamHistory -> liveStreamHistory.getStreamId().toString().equals(streamId));
            case STREAM_TYPE_MOVIES:
                if (recentVodStreams == null || recentVodStreams.isEmpty()) return false;
                else
                    return recentVodStreams.stream().anyMatch(vodStreamHistory -> vodStreamHistory.getStreamId().toString().equals(streamId));
            case STREAM_TYPE_SERIES:
                if (recentSeries == null || recentSeries.isEmpty()) return false;
                else
                    return recentSeries.stream().anyMatch(seriesHistory -> seriesHistory.getSeriesId().toString().equals(streamId));
        }
        return false;
    }

    /**
     * These return the shared list itself, or null if that type was never loaded.
     */
    public List<LiveStreamHistory> getRecentLiveStreams() {
        return recentLiveStreams;
    }

    public List<VodStreamHistory> getRecentVodStreams() {
        return recentVodStreams;
    }

    public List<SeriesHistory> getRecentSeries() {
        return recentSeries;
    }
}
