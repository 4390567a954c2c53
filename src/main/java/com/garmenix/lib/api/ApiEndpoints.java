/*
 * Declares the backend's REST calls as a Retrofit interface, grouped into servers and sign-in,
 * favorites, watch history, a TMDB season lookup, category ordering and device settings. Each
 * method returns an unexecuted Call, so the caller chooses synchronous or asynchronous execution.
 * Most per-server resources put the server id in the path, while sorted categories pass it as a
 * query parameter. ApiClient keeps the active implementation in its endpoints field.
 */
package com.garmenix.lib.api;

import com.garmenix.lib.api.model.BaseModel;
import com.garmenix.lib.api.model.DeviceInfo;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.Login;
import com.garmenix.lib.api.model.Product;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.lib.api.model.WhiteLabelBg;
import com.garmenix.lib.api.model.response.FlowResponse;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.lib.api.model.tmdb.TmdbSeason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiEndpoints {
    // Subscription
    @GET("/api/end-users/servers/v2")
    Call<List<Server>> getServers();

    /**
     * Adding a server returns a BaseModel, while updateServer returns a Server.
     */
    @POST("/api/end-users/servers")
    Call<BaseModel> addServer(
            @Body Server server
    );

    @PATCH("/api/end-users/servers")
    Call<Server> updateServer(
            @Body Server server
    );

    /**
     * Retrofit URL-encodes path values by default, so an id containing a slash or space stays
     * inside one segment.
     */
    @DELETE("/api/end-users/servers/{id}")
    Call<Void> deleteServer(
            @Path("id") String serverId
    );

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's own path.
     * The slash-prefixed paths replace that path instead, so the two styles agree only when the
     * base URL has no path.
     */
    @POST("api/end-users/authenticate")
    Call<LoginResponse> authenticateDevice(
            @Body DeviceInfo deviceInfo
    );

    @POST("/api/end-users/v2/authenticate")
    Call<LoginResponse> authenticateDeviceV2(
            @Body Login login
    );

    @GET("api/end-users/products")
    Call<List<Product>> getProducts();

    @POST("api/google/start-device-flow")
    Call<FlowResponse> startGoogleDeviceFlow(
            @Body DeviceInfo deviceInfo
    );

    /**
     * The configured converter serializes the reason map as the request body.
     */
    @POST("api/end-users/logout")
    Call<Void> logout(
            @Body Map<String, String> reason
    );

    // Favorites
    @POST("/api/end-users/favorites/servers/{serverId}/series")
    Call<HashMap<String, SeriesHistory>> addFavoriteSeries(@Body List<Integer> series, @Path("serverId") String serverId);

    @PATCH("/api/end-users/favorites/servers/{serverId}/series")
    Call<BaseModel> updateFavoriteSeries(@Body SeriesHistory series, @Path("serverId") String serverId);

    @POST("/api/end-users/favorites/servers/{serverId}/vod-streams")
    Call<HashMap<String, VodStreamHistory>> addFavoriteVodStreams(@Body List<Integer> series, @Path("serverId") String serverId);

    @PATCH("/api/end-users/favorites/servers/{serverId}/vod-streams")
    Call<BaseModel> updateFavoriteVodStreams(@Body VodStreamHistory series, @Path("serverId") String serverId);

    @GET("/api/end-users/favorites/servers/{serverId}/live-streams")
    Call<List<LiveStreamHistory>> getFavoriteLiveStreams(@Path("serverId") String serverId);

    @PATCH("/api/end-users/favorites/servers/{serverId}/live-streams")
    Call<BaseModel> updateFavoriteLiveStreams(@Body LiveStreamHistory series, @Path("serverId") String serverId);

    /**
     * One removal call serves every favorite kind. type fills the segment where the typed routes
     * above have series, vod-streams or live-streams.
     */
    @DELETE("/api/end-users/favorites/servers/{serverId}/{type}/{streamId}")
    Call<Void> removeFavorite(@Path("serverId") String serverId, @Path("type") String type, @Path("streamId") String streamId);

    // History
    @GET("/api/end-users/history/servers/{serverId}/series")
    Call<List<SeriesHistory>> getSeriesHistory(@Path("serverId") String serverId);

    /**
     * The response map is keyed by Integer, unlike the String-keyed favorites maps.
     */
    @POST("/api/end-users/history/servers/{serverId}/series")
    Call<HashMap<Integer, SeriesHistory>> addSeriesHistory(@Body List<Integer> series, @Path("serverId") String serverId);

    /**
     * History saves use PUT, while favorite updates use PATCH, on otherwise matching paths.
     */
    @PUT("/api/end-users/history/servers/{serverId}/series")
    Call<BaseModel> saveSeriesHistory(@Body SeriesHistory series, @Path("serverId") String serverId);

    @GET("/api/end-users/history/servers/{serverId}/vod-streams")
    Call<List<VodStreamHistory>> getVodHistory(@Path("serverId") String serverId);

    @POST("/api/end-users/history/servers/{serverId}/vod-streams")
    Call<HashMap<Integer, VodStreamHistory>> postVodHistory(@Body List<Integer> series, @Path("serverId") String serverId);

    @PUT("/api/end-users/history/servers/{serverId}/vod-streams")
    Call<BaseModel> saveVodHistory(@Body VodStreamHistory series, @Path("serverId") String serverId);

    @GET("/api/end-users/history/servers/{serverId}/live-streams")
    Call<List<LiveStreamHistory>> getLiveStreamHistory(@Path("serverId") String serverId);

    @DELETE("/api/end-users/history/servers/{serverId}/clear")
    Call<BaseModel> clearHistory(@Path("serverId") String serverId, @Query("duration") String duration, @Query("streamType") String streamType);

    @PUT("/api/end-users/history/servers/{serverId}/live-streams")
    Call<BaseModel> saveLiveStreamHistory(@Body LiveStreamHistory series, @Path("serverId") String serverId);

    /**
     * Both ids are strings, so callers convert numeric TMDB ids and season numbers before calling.
     */
    @GET("/api/end-users/tmdb/series/{tmdbId}/seasons/{seasonNum}")
    Call<TmdbSeason> getTmdbSeason(@Path("tmdbId") String tmdbId, @Path("seasonNum") String seasonNum);

    // Categories
    @GET("/api/end-users/sorted-categories")
    Call<List<SortedCategory>> getSortedCategories(
            @Query("server_id") String serverId,
            @Query("stream_type") String streamType);

    /**
     * Create and update send the same query pair and the full category list; only the verb
     * differs, POST here and PUT below.
     */
    @POST("/api/end-users/sorted-categories")
    Call<Void> createSortedCategories(
            @Query("server_id") String serverId,
            @Query("stream_type") String streamType,
            @Body List<SortedCategory> categories);

    @PUT("/api/end-users/sorted-categories")
    Call<Void> updateSortedCategories(
            @Query("server_id") String serverId,
            @Query("stream_type") String streamType,
            @Body List<SortedCategory> categories);

    // Devices
    @PATCH("/api/end-users/devices/parent-password")
    Call<Void> updateParentPassword(@Body RequestBody body);

    @GET("/api/end-users/white-labels/background")
    Call<WhiteLabelBg> getWhiteLabelBackground();
}
