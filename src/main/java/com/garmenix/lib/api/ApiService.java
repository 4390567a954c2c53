/*
 * Retrofit interface for the backend REST API, covering authentication, the white-label
 * background, products and offers, the user's servers, per-server watch history and favorites, and
 * purchase verification. Retrofit builds the implementation, and each method returns a Call that
 * must be executed or enqueued before any request is sent. Paths starting with a slash resolve
 * against the host root and drop any path in the base URL, while those without one resolve
 * relative to the base URL. Call<Void> endpoints throw away the response body, and ResponseBody
 * endpoints hand back the raw bytes unparsed.
 */
package com.garmenix.lib.api;

import com.garmenix.lib.api.model.BaseModel;
import com.garmenix.lib.api.model.DeviceInfo;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.Login;
import com.garmenix.lib.api.model.Offer;
import com.garmenix.lib.api.model.Product;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.lib.api.model.WhiteLabelBg;
import com.garmenix.lib.api.model.response.FlowResponse;
import com.garmenix.lib.api.model.response.LoginResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiService {

    /*----------------------------Login----------------------------------*/

    @POST("api/end-users/authenticate")
    Call<LoginResponse> authenticate(@Body DeviceInfo deviceInfo);

    /**
     * The leading slash makes this v2 login resolve from the host root, unlike the relative
     * authenticate path above it.
     */
    @POST("/api/end-users/v2/authenticate")
    Call<LoginResponse> login(@Body Login login);

    @POST("api/end-users/android/authenticate")
    Call<LoginResponse> validateGoogleLoginToken(@Body DeviceInfo deviceInfo);

    @POST("api/google/start-device-flow")
    Call<FlowResponse> startFlow(@Body DeviceInfo deviceInfo);

    /**
     * Retrofit URL-encodes the code before putting it into the path segment.
     */
    @GET("/api/google/verify/{code}")
    Call<ResponseBody> verifyGoogleCode(@Path("code") String code);

    /**
     * The map body is serialized by the configured converter and posted to the logout endpoint.
     */
    @POST("api/end-users/logout")
    Call<Void> switchSubscription(@Body Map<String, String> params);

    /**
     * A raw RequestBody bypasses the converter, so the caller sets the media type and content.
     */
    @PATCH("/api/end-users/devices/parent-password")
    Call<Void> changeParentPassword(@Body RequestBody password);

    /*----------------------------End of Login----------------------------------*/

    /*----------------------------WhiteLabel----------------------------------*/

    @GET("/api/end-users/white-labels/background")
    Call<WhiteLabelBg> getWhiteLabelBackground();

    /*----------------------------End of WhiteLabel----------------------------------*/

    /*----------------------------Products----------------------------------*/

    @GET("api/end-users/products/offers")
    Call<List<Offer>> getOffers();

    /**
     * Relative path, resolved against the base URL.
     */
    @GET("api/end-users/products")
    Call<List<Product>> getProducts();

    /*----------------------------End of Products----------------------------------*/

    @GET("/api/end-users/servers")
    Call<List<Server>> getServers();

    /**
     * Same resource as getServers under the v2 path, returning the same list type.
     */
    @GET("/api/end-users/servers/v2")
    Call<List<Server>> getServersV2();

    @POST("/api/end-users/servers")
    Call<BaseModel> addServer(@Body Server server);

    /**
     * Shares its path with addServer; the server being updated is identified only by the body.
     */
    @PATCH("/api/end-users/servers")
    Call<Server> updateServer(@Body Server server);

    /**
     * The id string fills the path segment; an empty body is expected back.
     */
    @DELETE("/api/end-users/servers/{id}")
    Call<Void> deleteServer(@Path("id") String id);

    /**
     * This path is shared by three calls: GET lists recent movies, POST looks up watching status
     * for given ids, and PUT records one.
     */
    @GET("/api/end-users/history/servers/{serverId}/vod-streams")
    Call<List<VodStreamHistory>> getRecentMovies(@Path("serverId") String serverId);

    @GET("/api/end-users/history/servers/{serverId}/series")
    Call<List<SeriesHistory>> getRecentSeries(@Path("serverId") String serverId);

    @GET("/api/end-users/history/servers/{serverId}/live-streams")
    Call<List<LiveStreamHistory>> getRecentLiveStreams(@Path("serverId") String serverId);

    @GET("/api/end-users/favorites/servers/{serverId}/live-streams")
    Call<List<LiveStreamHistory>> getFavoriteLiveStreams(@Path("serverId") String serverId);

    /**
     * Posts the stream ids to look up and gets back a map keyed by string.
     */
    @POST("/api/end-users/favorites/servers/{serverId}/vod-streams")
    Call<HashMap<String, VodStreamHistory>> getFavoriteMovies(@Body List<Integer> streamIds, @Path("serverId") String serverId);

    @POST("/api/end-users/history/servers/{serverId}/vod-streams")
    Call<HashMap<String, VodStreamHistory>> getMoviesWatchingStatus(@Body List<Integer> streamIds, @Path("serverId") String serverId);

    /**
     * POST on the series history path returns status only for the series ids sent.
     */
    @POST("/api/end-users/history/servers/{serverId}/series")
    Call<HashMap<String, SeriesHistory>> getSeriesWatchingStatus(@Body List<Integer> seriesIds, @Path("serverId") String serverId);

    @POST("/api/end-users/favorites/servers/{serverId}/series")
    Call<HashMap<String, SeriesHistory>> getFavoriteSeries(@Body List<Integer> seriesIds, @Path("serverId") String serverId);

    /**
     * PUT records the movie in history and returns a BaseModel.
     */
    @PUT("/api/end-users/history/servers/{serverId}/vod-streams")
    Call<BaseModel> addRecentMovie(@Body VodStreamHistory vodStream, @Path("serverId") String serverId);

    @PUT("/api/end-users/history/servers/{serverId}/series")
    Call<BaseModel> addRecentSeries(@Body SeriesHistory series, @Path("serverId") String serverId);

    @PUT("/api/end-users/history/servers/{serverId}/live-streams")
    Call<BaseModel> addRecentLiveStream(@Body LiveStreamHistory liveStream, @Path("serverId") String serverId);

    /**
     * PATCH on a favorites path adds an item, while GET or POST on the same collection reads it.
     */
    @PATCH("/api/end-users/favorites/servers/{serverId}/series")
    Call<BaseModel> addFavoriteSeries(@Body SeriesHistory series, @Path("serverId") String serverId);

    @PATCH("/api/end-users/favorites/servers/{serverId}/vod-streams")
    Call<BaseModel> addFavoriteMovie(@Body VodStreamHistory vodStream, @Path("serverId") String serverId);

    @PATCH("/api/end-users/favorites/servers/{serverId}/live-streams")
    Call<BaseModel> addFavoriteLiveStream(@Body LiveStreamHistory liveStream, @Path("serverId") String serverId);

    /**
     * Returns the raw response body, so the caller parses the verification result itself.
     */
    @POST("api/end-users/google/verify-purchase")
    Call<ResponseBody> verifyPurchase(@Body Map<String, String> body);

    /**
     * The type segment picks the favorites collection, and all three values are URL-encoded into
     * the path.
     */
    @DELETE("/api/end-users/favorites/servers/{serverId}/{type}/{streamId}")
    Call<Void> removeFavorite(@Path("serverId") String serverId, @Path("type") String type, @Path("streamId") String streamId);
}
