/*
 * Retrofit interface for the server's HTTP endpoints. Every method is a GET to /player_api.php
 * with username and password sent as query parameters, and every method except getStatus fixes an
 * action in the path's query string. Retrofit appends the @Query values after that action and
 * deserializes the response into the declared model using the converter of the Retrofit instance
 * that builds this interface.
 */
package com.calroria.xtream.api;

import com.calroria.xtream.api.model.EpgResponse;
import com.calroria.xtream.api.model.LiveCategory;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.Status;
import com.calroria.xtream.api.model.VodCategory;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.calroria.xtream.api.model.vodinfo.VodInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Several pairs share one action (get_series, get_live_streams, get_vod_streams) and differ only
 * in the model the response is parsed into, the Simple variant or the full one. getVodInfo sends
 * its third argument as vod_id, whatever the parameter name says.
 */
public interface XtreamApiService {
    /**
     * With no action parameter, the response is parsed straight into Status. The leading slash
     * makes Retrofit resolve every path here against the host root, dropping any path segment of
     * the base URL.
     */
    @GET("/player_api.php")
    Call<Status> getStatus(@Query("username") String username, @Query("password") String password);

    //get_series_categories
    @GET("/player_api.php?action=get_series_categories")
    Call<List<SeriesCategory>> getSeriesCategorise(@Query("username") String username, @Query("password") String password);

    //get_series (by cat. id)
    @GET("/player_api.php?action=get_series")
    Call<List<SimpleSeries>> getSimpleSeries(@Query("username") String username, @Query("password") String password, @Query("category_id") String categoryID);

    //get_vod_categories
    @GET("/player_api.php?action=get_vod_categories")
    Call<List<VodCategory>> getVodCategorise(@Query("username") String username, @Query("password") String password);

    //get_live_categories
    @GET("/player_api.php?action=get_live_categories")
    Call<List<LiveCategory>> getLiveCategorise(@Query("username") String username, @Query("password") String password);


    //get_live_streams (by cat. id)
    @GET("/player_api.php?action=get_live_streams")
    Call<List<SimpleLiveStream>> getSimpleLiveStreams(@Query("username") String username, @Query("password") String password, @Query("category_id") String categoryID);

    //get_live_streams (by cat. id)
    @GET("/player_api.php?action=get_live_streams")
    Call<List<LiveStream>> getLiveStreams(@Query("username") String username, @Query("password") String password, @Query("category_id") String category_id);


    //get_vod_streams (by cat. id)
    @GET("/player_api.php?action=get_vod_streams")
    Call<List<SimpleVodStream>> getSimpleVodStreams(@Query("username") String username, @Query("password") String password,  @Query("category_id") String category_id);

    //get_vod_streams (by cat. id)
    @GET("/player_api.php?action=get_vod_streams")
    Call<List<VodStream>> getVodStreams(@Query("username") String username, @Query("password") String password,  @Query("category_id") String category_id);

    //get_series (by cat. id)
    @GET("/player_api.php?action=get_series")
    Call<List<Series>> getSeries(@Query("username") String username, @Query("password") String password, @Query("category_id") String category_id);

    /**
     * limit is a boxed Integer so a caller can pass null, and Retrofit leaves out a query
     * parameter whose value is null.
     */
    @GET("/player_api.php?action=get_short_epg")
    Call<EpgResponse> getShortEpg(@Query("username") String username, @Query("password") String password,  @Query("stream_id") String stream_id, @Query("limit") Integer limit);

    /**
     * Same parameters and EpgResponse model as getShortEpg; only the action differs,
     * get_simple_data_table.
     */
    @GET("/player_api.php?action=get_simple_data_table")
    Call<EpgResponse> getFullEpg(@Query("username") String username, @Query("password") String password,  @Query("stream_id") String stream_id, @Query("limit") Integer limit);

    //get_series_info
    @GET("/player_api.php?action=get_series_info")
    Call<SeriesInfo> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String series_id);

    //get_vod_info
    @GET("/player_api.php?action=get_vod_info")
    Call<VodInfo> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String series_id);

}
