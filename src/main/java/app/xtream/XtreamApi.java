/*
 * Retrofit interface for the player_api.php endpoint. Each method is a GET that picks an action in
 * the fixed query string and adds username, password and any ids as further query parameters.
 * Paths start with a slash, so they resolve against the host root of the base URL rather than any
 * path in it. Retrofit leaves out a query parameter whose value is null.
 */
package app.xtream;

import com.calroria.xtream.api.model.EpgResponse;
import com.calroria.xtream.api.model.LiveCategory;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.calroria.xtream.api.model.Status;
import com.calroria.xtream.api.model.VodCategory;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.calroria.xtream.api.model.vodinfo.VodInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XtreamApi {

	@GET("/player_api.php?action=get_live_categories")
	Call<List<LiveCategory>> getLiveCategories(@Query("username") String username, @Query("password") String password);

	@GET("/player_api.php?action=get_live_streams")
	Call<List<LiveStream>> getLiveStreams(@Query("username") String username, @Query("password") String password, @Query("category_id") String categoryId);

	@GET("/player_api.php?action=get_series_categories")
	Call<List<SeriesCategory>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

	@GET("/player_api.php?action=get_series")
	Call<List<Series>> getSeries(@Query("username") String username, @Query("password") String password, @Query("category_id") String categoryId);

	@GET("/player_api.php?action=get_series_info")
	Call<SeriesInfo> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

	@GET("/player_api.php?action=get_vod_categories")
	Call<List<VodCategory>> getVodCategories(@Query("username") String username, @Query("password") String password);

	@GET("/player_api.php?action=get_vod_streams")
	Call<List<VodStream>> getVodStreams(@Query("username") String username, @Query("password") String password, @Query("category_id") String categoryId);

	/**
	 * EPG listings come from action get_simple_data_table and decode into EpgResponse;
	 * XtreamClient passes a null limit, so no limit is sent.
	 */
	@GET("/player_api.php?action=get_simple_data_table")
	Call<EpgResponse> getEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId, @Query("limit") Integer limit);

	@GET("/player_api.php?action=get_vod_info")
	Call<VodInfo> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String vodId);

	/**
	 * Has no action parameter and is decoded as Status; XtreamClient.authenticate calls it with
	 * the credentials it is given rather than the stored account's.
	 */
	@GET("/player_api.php")
	Call<Status> getAccountStatus(@Query("username") String username, @Query("password") String password);
}
