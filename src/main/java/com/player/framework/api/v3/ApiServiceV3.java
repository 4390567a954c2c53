/*
 * Declares the v3 HTTP endpoints for Retrofit, which generates the implementation from the
 * annotations. Each method returns a Call that has not run yet; nothing is sent until the caller
 * runs execute() or enqueue(). @Body arguments are serialized by the configured converter, and
 * query and path arguments are added to a relative path that is resolved against the Retrofit base
 * URL.
 */
package com.player.framework.api.v3;

import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.BaseRequest;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.FlowResponse;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * None of the paths has a leading slash, so each is appended to the base URL's path, and Retrofit
 * requires that base URL to end in "/".
 */
public interface ApiServiceV3 {


    @POST("android/authenticate")
    Call<LogInResult> authenticate(@Body BaseRequest request);

    /**
     * A String response needs a converter that can produce a plain String, because the body is not
     * mapped to a model class.
     */
    @POST("android/activate")
    Call<String> activate(@Body BaseRequest request);

    @POST("android/v2/activate")
    Call<String> activateV2(@Body BaseRequest request);

    @POST("android/login")
    Call<LogInResult> login(@Body BaseRequest request);

    @POST("android/get-media")
    Call<Media> getMedia(@Body BaseRequest request, @Query("version") String version);

    @POST("android/simple-media")
    Call<SimpleMedia> getSimpleMedia(@Body BaseRequest request, @Query("type") String type, @Query("version") String version);

    /**
     * The value replaces {seriesId} after URL encoding; a null value makes Retrofit throw
     * IllegalArgumentException when the call is built.
     */
    @POST("android/get-seasons/{seriesId}")
    Call<List<Season>> getSeasons(@Body BaseRequest depositorId, @Path("seriesId") String seriesId);

    @POST("android/get-episodes/{seasonId}")
    Call<List<Episode>> getEpisodes(@Body BaseRequest depositorId, @Path("seasonId") String seasonId);

    @POST("android/get-parent-password")
    Call<String> getParentPassword(@Body BaseRequest request);

    @POST("android/update-parent-password")
    Call<String> updateParentPassword(@Body BaseRequest request);

    /**
     * Void means the response body is discarded, so success or failure can only be read from the
     * HTTP status of the Response.
     */
    @POST("android/authenticate/v2")
    Call<Void> validateGoogleLoginToken(@Body BaseRequest request);

    @POST("google/start-device-flow")
    Call<FlowResponse> startFlow(@Body BaseRequest request);

    @POST("android/force-authenticate")
    Call<Void> registerNewDevice(@Body BaseRequest request);

    /**
     * Sends the serial in the logout_serial query parameter alongside the BaseRequest body.
     */
    @POST("android/logout")
    Call<Void> switchSubscription(@Body BaseRequest request, @Query("logout_serial") String logoutSerial);

    /**
     * A GET with no body, so the client name, version and serial travel only as query parameters,
     * e.g. ?clientName=a&clientVer=3&serial=s.
     */
    @GET("apk-update-results/update")
    Call<ApkUpdateResult> checkForUpdate(@Query("clientName") String clientName, @Query("clientVer") String clientVer, @Query("serial") String serial);

    @POST("android/_search")
    Call<SearchResult> searchStreams(@Body BaseRequest request, @Query("type") String type, @Query("query") String query, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    /**
     * Page and size are typed as String, so callers convert numbers themselves; the vod and series
     * endpoints take the same parameter set.
     */
    @POST("android/live")
    Call<List<LiveStream>> getSimpleLiveStreams(@Body BaseRequest request, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    @POST("android/vod")
    Call<List<VodStream>> getSimpleVod(@Body BaseRequest request, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    @POST("android/series")
    Call<List<Series>> getSimpleSeries(@Body BaseRequest request, @Query("bouquet_id") String bouquetId, @Query("sub_bouquet_id") String subBouquetId, @Query("page") String page, @Query("size") String size, @Query("version") String version);

    @GET("epg-data/get-epg/{epgChannelId}")
    Call<List<FullEpg>> getEpgData(@Path("epgChannelId") String epgChannelId);

    /**
     * The int indexes are primitives and cannot be null, so both parameters are always sent.
     */
    @GET("epg-data/get-minimal-epg/{epgChannelId}")
    Call<List<BaseEpg>> getMinimalEpgData(@Path("epgChannelId") String epgChannelId, @Query("start_index")int startIndex, @Query("end_index")int endIndex);

    @GET("epg-data/get-time-range/{epgChannelId}")
    Call<HashMap<String, Date>> getEpgDateRange(@Path("epgChannelId") String epgChannelId);

    /**
     * The from value is a preformatted string; this interface does not fix its format.
     */
    @GET("epg-data/get-from-date/{epgChannelId}")
    Call<List<FullEpg>> getEpgDateFrom(@Path("epgChannelId") String epgChannelId,
                                              @Query("from") String date);

    @GET("vod-info/{vod-id}")
    Call<VodData> getVodData(@Path("vod-id") String vodId);

    @GET("android/last-update")
    Call<MediaUpdate> lastUpdate();

    @POST("android/continue-watching-vods/{streamId}")
    Call<List<WatchData>> getContinueWatchingVods(@Body BaseRequest request, @Path("streamId") String streamId);

    /**
     * The three placeholders are filled from the arguments, with the Long values written through
     * toString. For example, stream 42 with 600 total and 120 watched seconds gives
     * continue-watching-vods/42/600/120.
     */
    @POST("android/continue-watching-vods/{streamId}/{totalSeconds}/{watchedSeconds}")
    Call<Void> createContinueWatchingVod(@Body BaseRequest request, @Path("streamId") String streamId, @Path("totalSeconds") Long totalSeconds, @Path("watchedSeconds") Long watchedSeconds);

    @POST("android/logs")
    Call<Void> logs(@Body BaseRequest request);

}
