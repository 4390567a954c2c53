/*
 * Base callback for the results of the Xtream API calls. Every method has an empty body, so a
 * caller subclasses it, often anonymously, and overrides only the results it expects plus onError.
 * The download code in this program overrides one onGet method and onError for each request and
 * ignores the rest.
 */
package com.calroria.xtream.api;

import com.calroria.xtream.api.model.Epg;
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

public class XtreamApiListener {
    public void onComplete(){};
    /**
     * Counts are passed through as given; nothing here checks that progress stays within total.
     */
    public void onProgress(int progress, int total){};
    public void onGetSeriesCategorise(List<SeriesCategory> result){};
    public void onGetVodCategorise(List<VodCategory> result){};
    public void onGetLiveCategorise(List<LiveCategory> result){};
    public void onGetFullEpg(List<Epg> result){};
    public void onGetShortEpg(List<Epg> result){};
    public void onGetLiveStreams(List<LiveStream> result){};
    public void onGetSimpleLiveStreams(List<SimpleLiveStream> result){};
    public void onGetVodStreams(List<VodStream> result){};
    public void onGetSimpleVodStreams(List<SimpleVodStream> result){};
    public void onGetSeries(List<Series> result){};
    public void onGetSimpleSeries(List<SimpleSeries> result){};
    /**
     * Carries both a response code and the throwable; the downloader's overrides use only err and
     * ignore responseCode.
     */
    public void onError(int responseCode, Throwable err){};
    public void onGetSeriesInfo(SeriesInfo result){};
    public void onGetVodInfo(VodInfo result){};
    public void onGetServerStatus(Status result){};
    /**
     * Unlike the result callbacks, this one reports a pass or fail flag together with a response
     * code and a message instead of a model.
     */
    public void onCheckServerUrl(boolean result, int responseCode, String errMsg){};
}
