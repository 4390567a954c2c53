package com.garmenix.lib.api;

import com.garmenix.stb.App;

import android.graphics.Point;

import base.BaseComponent;

import app.browse.ActionCallback;

import callbacks.StyleAttributes;

import com.garmenix.lib.api.model.IBaseHistory;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.VodStreamHistory;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import java.io.File;

import collect.view.a2_2;
import collect.view.k0;
import collect.view.n0_2;

import ui.listeners.EmptyBaseComponent;

import okhttp3.Request;

import p1.j1_2;
import p1.t_2;

import s1.g0_2;

import favorite.FavoriteCallback;

import text.StringUtils;

/**
 * Three untyped slots whose types depend on kind and on which interface method runs. The same
 * class serves as a request listener and as a track lister for m2.l_2.
 */
public final class SwitchingApiTask implements ConnectionListener, m2.l_2 {
    public final Object first;
    public final int kind;
    public final Object second;
    public final String tag;
    public final Object third;

    /**
     * History goes to second and component to third; the other constructor takes tag in second
     * position.
     */
    public SwitchingApiTask(ApiClient apiClient, IBaseHistory history, String tag, BaseComponent component, int kind) {
        this.kind = kind;
        this.first = apiClient;
        this.second = history;
        this.tag = tag;
        this.third = component;
    }

    // Runs the request selected by kind
    @Override // connection.ConnectionListener
    public void onConnected(ConnectionHolder holder) {
        // The casts follow kind. An argument of the wrong type fails with ClassCastException here,
        // not at construction.
        switch (this.kind) {
            case 0: {
                ApiClient apiClient = (ApiClient) this.first;
                String query = (String) this.second;
                FavoriteCallback refreshTarget = (FavoriteCallback) this.third;
                // Kinds 0 to 2 remove a favourite: the stream id in second and a FavoriteCallback in
                // third; only the path and the callback code (8, 6, 7) differ.
                apiClient.endpoints.removeFavorite(this.tag, "series", query).enqueue(new ApiResponseCallback(apiClient, refreshTarget, 8));
                return;
            }
            case 1: {
                ApiClient apiClient = (ApiClient) this.first;
                String query = (String) this.second;
                FavoriteCallback refreshTarget = (FavoriteCallback) this.third;
                apiClient.endpoints.removeFavorite(this.tag, "live-streams", query).enqueue(new ApiResponseCallback(apiClient, refreshTarget, 6));
                return;
            }
            case 2: {
                ApiClient apiClient = (ApiClient) this.first;
                String query = (String) this.second;
                FavoriteCallback refreshTarget = (FavoriteCallback) this.third;
                apiClient.endpoints.removeFavorite(this.tag, "vod-streams", query).enqueue(new ApiResponseCallback(apiClient, refreshTarget, 7));
                return;
            }
            case 3: {
                ApiClient apiClient = (ApiClient) this.first;
                VodStreamHistory vodStreamHistory = (VodStreamHistory) this.second;
                EmptyBaseComponent emptyBaseComponent = (EmptyBaseComponent) this.third;
                // Watching updates (kinds 3 and 7) use WatchingStatusCallback; favorite updates
                // use ApiResponseCallback.
                apiClient.endpoints.saveVodHistory(vodStreamHistory, this.tag).enqueue(new WatchingStatusCallback(apiClient, emptyBaseComponent, 0));
                return;
            }
            case 4: {
                ApiClient apiClient = (ApiClient) this.first;
                VodStreamHistory vodStreamHistory = (VodStreamHistory) this.second;
                FavoriteCallback favoriteHolder = (FavoriteCallback) this.third;
                apiClient.endpoints.updateFavoriteVodStreams(vodStreamHistory, this.tag).enqueue(new ApiResponseCallback(apiClient, favoriteHolder, 4));
                return;
            }
            case 5: {
                ApiClient apiClient = (ApiClient) this.first;
                String key = (String) this.second;
                ActionCallback actionCallback = (ActionCallback) this.third;
                apiClient.endpoints.getTmdbSeason(this.tag, key).enqueue(new ApiResponseCallback(apiClient, actionCallback, 10));
                return;
            }
            case 6: {
                ApiClient apiClient = (ApiClient) this.first;
                ActionCallback actionCallback = (ActionCallback) this.second;
                // Kind 6 swaps the slot roles: the callback is in second and the target File in
                // third.
                File file = (File) this.third;
                // tag is appended as given, so it must already be a valid query value.
                String url = StringUtils.concat(App.instance.baseUrl + "api/subtitles/extract-vtt?gzUrl=", this.tag);
                Request.Builder builder = new Request.Builder();
                builder.method("GET", null);
                apiClient.connectionHolder.httpClient.newCall(builder.url(url).build()).enqueue(new StyleAttributes(apiClient, actionCallback, file));
                return;
            }
            case 7: {
                ApiClient apiClient = (ApiClient) this.first;
                SeriesHistory seriesHistory = (SeriesHistory) this.second;
                EmptyBaseComponent emptyBaseComponent = (EmptyBaseComponent) this.third;
                apiClient.endpoints.saveSeriesHistory(seriesHistory, this.tag).enqueue(new WatchingStatusCallback(apiClient, emptyBaseComponent, 1));
                return;
            }
            case 8: {
                ApiClient apiClient = (ApiClient) this.first;
                SeriesHistory seriesHistory = (SeriesHistory) this.second;
                FavoriteCallback favoriteHolder = (FavoriteCallback) this.third;
                apiClient.endpoints.updateFavoriteSeries(seriesHistory, this.tag).enqueue(new ApiResponseCallback(apiClient, favoriteHolder, 5));
                return;
            }
            // Any kind outside 0 to 8 ends up as a live favorite update.
            default: {
                ApiClient apiClient = (ApiClient) this.first;
                LiveStreamHistory liveStreamHistory = (LiveStreamHistory) this.second;
                FavoriteCallback favoriteHolder = (FavoriteCallback) this.third;
                apiClient.endpoints.updateFavoriteLiveStreams(liveStreamHistory, this.tag).enqueue(new ApiResponseCallback(apiClient, favoriteHolder, 2));
                return;
            }
        }
    }

    // Lists the group's video tracks, flagging those that fit the viewport size
    @Override // m2.l_2
    public a2_2 d(int groupIndex, j1_2 group, int[] support) {
        // In this role, first holds the m2.j parameters, second the per-group support array and
        // third the viewport, which may be null; a null viewport falls back to parameters.i and
        // parameters.j.
        m2.j parameters = (m2.j) this.first;
        int[] groupSupport = (int[]) this.second;
        Point viewportSize = (Point) this.third;
        int requiredSupport = groupSupport[groupIndex];
        int viewportWidth = viewportSize != null ? viewportSize.x : parameters.i;
        int viewportHeight = viewportSize != null ? viewportSize.y : parameters.j;
        boolean orientationMayChange = parameters.l;
        int maxPixels = Integer.MAX_VALUE;
        // Integer.MAX_VALUE in either dimension means no viewport bound, so every track is flagged
        // as fitting.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            int minPixels = Integer.MAX_VALUE;
            for (int index = 0; index < group.a; index++) {
                t_2 format = group.d[index];
                int width = format.v;
                int height = format.w;
                // Tracks whose size is unknown or not positive do not affect the cap.
                if (width > 0 && height > 0) {
                    // When the orientation may change and the track's landscape or portrait shape
                    // differs from the viewport's, the bounds are swapped so the check does not
                    // reject the track.
                    boolean swapped = orientationMayChange && (width > height) != (viewportWidth > viewportHeight);
                    int boundHeight = swapped ? viewportWidth : viewportHeight;
                    int boundWidth = swapped ? viewportHeight : viewportWidth;
                    // Aspect ratios are compared by cross-multiplying, with no division. For a
                    // 1920x1080 track in a 1280x720 bound, both products are 1,382,400, so the
                    // width bound 1280 is kept and the height comes from g0_2.g(1382400, 1920).
                    int scaledByHeight = width * boundHeight;
                    int scaledByWidth = height * boundWidth;
                    Point maxSize = scaledByHeight >= scaledByWidth ? new Point(boundWidth, g0_2.g(scaledByWidth, width)) : new Point(g0_2.g(scaledByHeight, height), boundHeight);
                    int pixels = format.v * format.w;
                    // A track qualifies if it reaches 98% of the fitted size in both dimensions;
                    // for 1280x720 that is at least 1254 by 705. The smallest qualifying pixel
                    // count becomes the cap.
                    if (format.v >= ((int) (maxSize.x * 0.98f)) && format.w >= ((int) (maxSize.y * 0.98f)) && pixels < minPixels) {
                        minPixels = pixels;
                    }
                }
            }
            // If no track qualifies, minPixels stays at MAX_VALUE and every track is flagged as
            // fitting.
            maxPixels = minPixels;
        }
        k0 builder = n0_2.o();
        for (int index = 0; index < group.a; index++) {
            t_2 format = group.d[index];
            int width = format.v;
            int height = format.w;
            // A -1 dimension marks an unknown size; such a track fits only when there is no cap.
            int pixels = (width == -1 || height == -1) ? -1 : width * height;
            builder.c(new m2.n_2(groupIndex, group, index, parameters, support[index], this.tag, requiredSupport, maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels)));
        }
        return builder.g();
    }

    /**
     * Generic form: tag is the second argument, before the second and third slots.
     */
    public SwitchingApiTask(Object first, String tag, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.tag = tag;
        this.second = second;
        this.third = third;
    }
}
