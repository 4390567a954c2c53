package callback;

import com.calroria.xtream.api.model.Status;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.calroria.xtream.api.model.vodinfo.VodInfo;

import java.util.List;

/**
 * Listener of one XtreamClient request (see app.xtream.ContentCallback and MediaCallback). Every
 * request ends with onComplete, then either the result of its own kind or onError. The base class
 * lets each of those pass, so a subclass overrides only the answers of the requests it makes.
 */
public abstract class InfoCallback {

    /** Sent first, whatever the outcome; screens hide their progress here. */
    public void onComplete() {
    }

    /** code is the HTTP status, or 0 when no answer came; the message hides the server address. */
    public void onError(int code, Throwable error) {
    }

    /** get_live_categories; every category has the type "live". */
    public void onLiveCategoriesLoaded(List categories) {
    }

    /** get_vod_categories; every category has the type "vod". */
    public void onVodCategoriesLoaded(List categories) {
    }

    /** get_series_categories; every category has the type "series". Never null. */
    public void onSeriesCategoriesLoaded(List categories) {
    }

    /** get_live_streams of one category (or of all), each with its stream URLs built. */
    public void onLiveStreamsLoaded(List streams) {
    }

    /** get_vod_streams of one category (or of all), each with its stream URL built. */
    public void onVodStreamsLoaded(List streams) {
    }

    /** get_series of one category (or of all). */
    public void onSeriesLoaded(List series) {
    }

    /** get_series_info, with the URL of every episode built; may be null. */
    public void onSeriesInfoLoaded(SeriesInfo seriesInfo) {
    }

    /** get_vod_info. */
    public void onVodInfoLoaded(VodInfo vodInfo) {
    }

    /** Account status (player_api.php without action) for the credentials that were checked. */
    public void onStatusLoaded(Status status) {
    }

    /** EPG listings of one stream (get_simple_data_table). Never null. */
    public void onEpgLoaded(List listings) {
    }
}
