/*
 * Downloads the live, VOD and series catalogues through XtreamApiFactory into local storage
 * through XtreamDatabaseClient, reporting to a ContentDownloadListener. Each type runs the same
 * chain: clear stored data, fetch and save categories, then fetch streams one category at a time,
 * treating the category list as a queue whose head is removed after each saved batch. A per-type
 * generation counter drops callbacks from superseded runs, and a per-type Handler schedules
 * retries, while one retry budget is shared by all three. Start with downloadAll or one download
 * method; cancelAll stops requests and pending retries.
 */
package com.calroria.xtream.data;

import android.content.Context;
import android.os.Handler;

import com.calroria.xtream.api.XtreamApiFactory;
import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.LiveCategory;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.calroria.xtream.api.model.VodCategory;
import com.calroria.xtream.api.model.VodStream;

import java.util.List;
import java.util.stream.Collectors;

public class XtreamContentDownloader {
    /**
     * These final fields hold string literals, so they are compile-time constants and can serve as
     * case labels in handleError's switch.
     */
    public final String TYPE_LIVE_CATEGORIES = "live_categories";
    public final String TYPE_VOD_CATEGORIES =  "vod_categories";
    public final String TYPE_SERIES_CATEGORIES  = "series_categories";
    /**
     * Action values sent with onProgress: preparing before categories load, downloading for each
     * category, waiting during a retry delay, and complete at the end.
     */
    public final String ACTION_PREPARING  = "preparing";
    public final String ACTION_DOWNLOADING  = "downloading";
    public final String ACTION_WAITING  = "waiting";
    public final String ACTION_COMPLETE  = "complete";
    public final String URL_FORMAT_M3U8  = "URL_FORMAT_M3U8";
    public final String URL_FORMAT_TS  = "URL_FORMAT_TS";

    private XtreamApiFactory xtreamApiFactory;
    private XtreamDatabaseClient databaseClient;
    private ContentDownloadListener listener;
    private int totalLive;
    // Bumped on each download of its type so callbacks from an earlier run of it are ignored.
    private int liveGeneration;
    private int totalVod;
    private int vodGeneration;
    private int totalSeries;
    private int seriesGeneration;
    /**
     * Retries left, shared by all three types. It starts at 0, so an error before any successful
     * response goes straight to onError; each success sets it back to 5.
     */
    private int retryCount = 0;
    /**
     * Delay before a retry, in seconds; it is also sent as both progress and total in the waiting
     * report.
     */
    private int retryTimeoutSeconds = 5;
    /**
     * Created lazily in handleError, one per type, so one type's pending retry can be removed
     * without touching the others.
     */
    private Handler liveRetryHandler;
    private Handler vodRetryHandler;
    private Handler seriesRetryHandler;

    public XtreamContentDownloader(Context context, XtreamApiFactory xtreamApiFactory, ContentDownloadListener listener){
        this.xtreamApiFactory = xtreamApiFactory;
        this.databaseClient = new XtreamDatabaseClient(context);
        this.listener = listener;
    }

    /**
     * Start of the live chain. The generation is read before the request so the response can be
     * matched to the run that sent it; totalLive is zeroed so the preparing report reads 0 of 0.
     */
    private void getLiveCategories(){
        final int generation = liveGeneration;
        totalLive = 0;
        reportProgress(listener, TYPE_LIVE_CATEGORIES, ACTION_PREPARING, 0, totalLive);

        xtreamApiFactory.getLiveCategorise(new XtreamApiListener() {
            @Override
            public void onGetLiveCategorise(List<LiveCategory> result) {
                // A later downloadLive bumped liveGeneration after this request was sent, so this
                // result belongs to a superseded run and is dropped.
                if(generation != liveGeneration)return;
                resetRetryCount();

                // Marks every category as live by changing the same objects. The collected list
                // becomes the work queue that requestLiveStreams shrinks with remove(0), so it
                // must be modifiable.
                List<LiveCategory> categories = result.stream()
                        .map(category-> {
                            category.setType("live");
                            return category;
                        })
                        .collect(Collectors.toList());
                // Category count at the start; it is the total in every later progress report for
                // this run.
                totalLive= categories.size();
                //save categories
                databaseClient.saveLiveCategories(categories);
                requestLiveStreams(categories);
            }

            @Override
            public void onError(int responseCode, Throwable err) {
                if(generation != liveGeneration)return;
                // A failed category fetch repeats the whole getLiveCategories step, which reads
                // the generation current at that time.
                handleError(err, TYPE_LIVE_CATEGORIES, new RetryListener() {
                    @Override
                    public void onRetry() {
                        getLiveCategories();
                    }
                });
            }
        });
    }

    /**
     * Fetches streams for the head of the queue only, then calls itself on the shortened list from
     * the success callback, so categories download one at a time in list order. Progress counts
     * finished categories: with totalLive 10 and 3 left, it reports 7 of 10.
     */
    private void requestLiveStreams(List<LiveCategory> categories){
        // An empty or null queue, including a server that returned no categories, ends the run
        // with complete at totalLive of totalLive.
        if(categories == null || categories.isEmpty()){
            reportProgress(listener, TYPE_LIVE_CATEGORIES, ACTION_COMPLETE, totalLive, totalLive);
            return;
        }
        final int generation = liveGeneration;
        reportProgress(listener, TYPE_LIVE_CATEGORIES, ACTION_DOWNLOADING, (totalLive - categories.size()), totalLive);

        xtreamApiFactory.getLiveStreams(categories.get(0).getCategoryId(), new XtreamApiListener(){
            @Override
            public void onGetLiveStreams(List<LiveStream> result) {
                if(generation != liveGeneration)return;
                resetRetryCount();
                // The head is removed only after its streams are saved, so it is still the
                // category that was requested.
                BaseCategory category = categories.get(0);
                // Every stream takes the adult flag, stored as 1 or 0, and the name of its
                // category.
                boolean isAdult = isAdultName(category.getCategoryName());

                List<LiveStream> liveStreams = result.stream()
                        .map(liveStream -> {
                            liveStream.setIsAdult(isAdult? 1 : 0);
                            liveStream.setCategoryName(category.getCategoryName());
                            return liveStream;
                        }).collect(Collectors.toList());

                //save live streams
                databaseClient.saveLiveStreams(liveStreams);
                //update live category count
                databaseClient.updateLiveCategoryCount(category.getCategoryId());

                // The head is dequeued only on success, and that removal is what moves the chain
                // to the next category.
                categories.remove(0);
                if(categories.isEmpty()){
                    reportProgress(listener, TYPE_LIVE_CATEGORIES, ACTION_COMPLETE, totalLive, totalLive);
                }else{
                    requestLiveStreams(categories);
                }
            }

            @Override
            public void onError(int responseCode, Throwable err) {
                if(generation != liveGeneration)return;
                handleError(err, TYPE_LIVE_CATEGORIES, new RetryListener() {
                    @Override
                    public void onRetry() {
                        // The retry passes the same list with its head still in place, so the
                        // failed category is requested again rather than skipped.
                        requestLiveStreams(categories);
                    }
                });
            }
        });
    }

    /**
     * Same chain as the live one, for VOD, using vodGeneration, totalVod and the VOD retry
     * handler.
     */
    private void getVodCategories(){
        final int generation = vodGeneration;
        totalVod = 0;
        reportProgress(listener, TYPE_VOD_CATEGORIES, ACTION_PREPARING, 0, totalVod);

        xtreamApiFactory.getVodCategorise(new XtreamApiListener() {
            @Override
            public void onGetVodCategorise(List<VodCategory> result) {
                if(generation != vodGeneration)return;
                resetRetryCount();

                List<VodCategory> categories = result.stream()
                        .map(category-> {
                            category.setType("vod");
                            return category;
                        })
                        .collect(Collectors.toList());

                totalVod= categories.size();
                //save categories
                databaseClient.saveVodCategories(categories);
                requestVodStreams(categories);
            }

            @Override
            public void onError(int responseCode, Throwable err) {
                if(generation != vodGeneration)return;
                handleError(err, TYPE_VOD_CATEGORIES, new RetryListener() {
                    @Override
                    public void onRetry() {
                        getVodCategories();
                    }
                });
            }
        });
    }

    /**
     * Same one-category-at-a-time queue as requestLiveStreams; VOD streams are also given the
     * adult flag and their category name.
     */
    private void requestVodStreams(List<VodCategory> categories){
        if(categories == null || categories.isEmpty()){
            reportProgress(listener, TYPE_VOD_CATEGORIES, ACTION_COMPLETE, totalVod, totalVod);
            return;
        }
        final int generation = vodGeneration;
        reportProgress(listener, TYPE_VOD_CATEGORIES, ACTION_DOWNLOADING, (totalVod - categories.size()), totalVod);

        xtreamApiFactory.getVodStreams(categories.get(0).getCategoryId(), new XtreamApiListener(){
            @Override
            public void onGetVodStreams(List<VodStream> result) {
                if(generation != vodGeneration)return;
                resetRetryCount();
                BaseCategory category = categories.get(0);
                boolean isAdult = isAdultName(category.getCategoryName());

                List<VodStream> vodStreams = result.stream()
                        .map(vodStream -> {
                            vodStream.setIsAdult(isAdult? 1 : 0);
                            vodStream.setCategoryName(category.getCategoryName());
                            return vodStream;
                        }).collect(Collectors.toList());

                //save vod streams
                databaseClient.saveVodStreams(vodStreams);
                //update vod category count
                databaseClient.updateVodCategoryCount(category.getCategoryId());

                categories.remove(0);
                if(categories.isEmpty()){
                    reportProgress(listener, TYPE_VOD_CATEGORIES, ACTION_COMPLETE, totalVod, totalVod);
                }else{
                    requestVodStreams(categories);
                }
            }

            @Override
            public void onError(int responseCode, Throwable err) {
                if(generation != vodGeneration)return;
                handleError(err, TYPE_VOD_CATEGORIES, new RetryListener() {
                    @Override
                    public void onRetry() {
                        requestVodStreams(categories);
                    }
                });
            }
        });
    }

    /**
     * Series chain, the same shape as live and VOD, guarded by seriesGeneration.
     */
    private void getSeriesCategories(){
        final int generation = seriesGeneration;
        totalSeries = 0;
        reportProgress(listener, TYPE_SERIES_CATEGORIES, ACTION_PREPARING, 0, totalSeries);

        xtreamApiFactory.getSeriesCategorise(new XtreamApiListener() {
            @Override
            public void onGetSeriesCategorise(List<SeriesCategory> result) {
                if(generation != seriesGeneration)return;
                resetRetryCount();

                List<SeriesCategory> categories = result.stream()
                        .map(category-> {
                            category.setType("series");
                            return category;
                        })
                        .collect(Collectors.toList());

                totalSeries= categories.size();
                //save categories
                databaseClient.saveSeriesCategories(categories);
                requestSeries(categories);
            }

            @Override
            public void onError(int responseCode, Throwable err) {
                if(generation != seriesGeneration)return;
                handleError(err, TYPE_SERIES_CATEGORIES, new RetryListener() {
                    @Override
                    public void onRetry() {
                        getSeriesCategories();
                    }
                });
            }
        });
    }

    /**
     * Queue walk for series. Unlike the two stream types, series get no adult flag but do get a
     * playback URL template.
     */
    private void requestSeries(List<SeriesCategory> categories){
        if(categories == null || categories.isEmpty()){
            reportProgress(listener, TYPE_SERIES_CATEGORIES, ACTION_COMPLETE, totalSeries, totalSeries);
            return;
        }
        final int generation = seriesGeneration;
        reportProgress(listener, TYPE_SERIES_CATEGORIES, ACTION_DOWNLOADING, (totalSeries - categories.size()), totalSeries);

        xtreamApiFactory.getSeries(categories.get(0).getCategoryId(), new XtreamApiListener(){
            @Override
            public void onGetSeries(List<Series> result) {
                if(generation != seriesGeneration)return;
                resetRetryCount();

                List<Series> seriesList = result.stream()
                        .map(series -> {
                            series.setCategoryName(categories.get(0).getCategoryName());

                            // The base URL is read for each series inside the map, and a trailing
                            // slash is added when missing so the path segments join correctly.
                            String baseUrl = xtreamApiFactory.getBaseUrl();
                            if(!baseUrl.endsWith("/"))baseUrl+="/";

                            // The braces stay as literal placeholders to be filled in per episode.
                            // For base B without a slash, username U and password P, the result is
                            // B/series/U/P/{episodeId}.{containerExtension}.
                            series.setUrl( baseUrl
                                    + "series"
                                    + "/" + xtreamApiFactory.getUsername() + "/" + xtreamApiFactory.getPassword()
                                    + "/{episodeId}.{containerExtension}");
                            return series;
                        }).collect(Collectors.toList());

                //save seriesList streams
                databaseClient.saveSeries(seriesList);
                //update seriesList category count
                databaseClient.updateSeriesCategoryCount(categories.get(0).getCategoryId());

                categories.remove(0);
                if(categories.isEmpty()){
                    reportProgress(listener, TYPE_SERIES_CATEGORIES, ACTION_COMPLETE, totalSeries, totalSeries);
                }else{
                    requestSeries(categories);
                }
            }

            @Override
            public void onError(int responseCode, Throwable err) {
                if(generation != seriesGeneration)return;
                handleError(err, TYPE_SERIES_CATEGORIES, new RetryListener() {
                    @Override
                    public void onRetry() {
                        requestSeries(categories);
                    }
                });
            }
        });
    }
    /**
     * Case-insensitive substring test on the category name: "Movies +18" and "ADULT" match, "Kids"
     * does not. A null name throws NullPointerException at toLowerCase.
     */
    private boolean isAdultName(String catName){
        return catName.toLowerCase().contains("adult")
                || catName.toLowerCase().contains("sex")
                || catName.toLowerCase().contains("+18");
    }
    /**
     * Called on every successful response of any type, restoring the shared budget to 5 retries.
     */
    private void resetRetryCount(){
        this.retryCount = 5;
    }

    /**
     * removeCallbacksAndMessages(null) discards every runnable still pending on the handler, so a
     * scheduled retry never fires. A null handler, for a type that has never retried, is skipped.
     */
    private void resetRetryHandler(Handler handler){
        if(handler!=null)handler.removeCallbacksAndMessages(null);
    }

    /**
     * When the shared budget is used up, the error goes to the listener and that type's chain
     * stops. Otherwise one retry is used, a waiting report is sent and retryListener runs after
     * the delay. Example: after a success (budget 5), five errors in a row each wait 5 s and
     * retry, and the sixth is reported through onError.
     */
    private void handleError(Throwable err, String type , RetryListener retryListener){
        if(retryCount == 0) {
            if(listener != null)listener.onError(err, type);
        }
        else {
            retryCount--;
            if(listener != null)listener.onProgress(type, ACTION_WAITING, retryTimeoutSeconds, retryTimeoutSeconds);

            // keep the retry on the type's handler so it can be cancelled later
            Handler handler = null;
            // A no-argument Handler binds to the Looper of the thread that creates it, so a type's
            // retries run on the thread where its first retry was scheduled.
            switch (type) {
                case TYPE_LIVE_CATEGORIES:
                    if(liveRetryHandler == null)liveRetryHandler = new Handler();
                    handler = liveRetryHandler;
                    break;
                case TYPE_VOD_CATEGORIES:
                    if(vodRetryHandler == null)vodRetryHandler = new Handler();
                    handler = vodRetryHandler;
                    break;
                case TYPE_SERIES_CATEGORIES:
                    if(seriesRetryHandler == null)seriesRetryHandler = new Handler();
                    handler = seriesRetryHandler;
                    break;
            }

            // Clears any earlier retry still pending for this type, so at most one retry per type
            // is queued.
            resetRetryHandler(handler);
            if(handler == null)handler = new Handler();
            // The delay is multiplied as a long to get milliseconds: 5 s becomes 5000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryListener.onRetry();
                }
            }, retryTimeoutSeconds*1000L);
        }
    }

    private void reportProgress(ContentDownloadListener listener, String type, String action, Integer progress, Integer total){
        if(listener != null)listener.onProgress(type, action, progress, total);
    }

    public int taskCount() {
        return xtreamApiFactory.taskCount();
    }

    /**
     * cancelAll runs first so the requests and retries of an earlier run stop; then the three
     * chains are started back to back, and each proceeds through its own callbacks. Because
     * cancelAll zeroes the retry budget, an error before this run's first success is reported
     * without a retry.
     */
    public void downloadAll() {
        cancelAll();

        downloadLive();
        downloadVod();
        downloadSeries();
    }

    /**
     * The pending retry is dropped and the generation bumped before the table is cleared, so
     * callbacks from the old run return before saving anything into the fresh table.
     */
    public void downloadLive(){
        resetRetryHandler(liveRetryHandler);
        // Callbacks still in flight from an earlier live run now see a stale generation and stop.
        liveGeneration++;

        databaseClient.clearLive();
        getLiveCategories();
    }

    public void downloadVod(){
        resetRetryHandler(vodRetryHandler);
        vodGeneration++;

        databaseClient.clearVod();
        getVodCategories();
    }

    public void downloadSeries(){
        resetRetryHandler(seriesRetryHandler);
        seriesGeneration++;

        databaseClient.clearSeries();
        getSeriesCategories();
    }

    /**
     * Cancels in-flight requests through the factory, sets the shared retry budget to zero so the
     * next error of any type is reported rather than retried, and removes the pending retries of
     * all three types.
     */
    public void cancelAll() {
        xtreamApiFactory.cancelAll();
        retryCount=0;

        resetRetryHandler(liveRetryHandler);
        resetRetryHandler(vodRetryHandler);
        resetRetryHandler(seriesRetryHandler);
 }

    /**
     * Wipes stored data through the database client only; running downloads and retries are not
     * stopped.
     */
    public void clearAll(){
        databaseClient.clear();
    }

    /**
     * Holds the step to run again after the retry delay, either a category fetch or the current
     * queue walk.
     */
    private interface RetryListener{
        void onRetry();
    }

    /**
     * Both methods have empty defaults, so a listener overrides only what it needs. type is one of
     * the TYPE_ constants and action one of the ACTION_ constants.
     */
    public interface ContentDownloadListener {
        default void onProgress(String type, String action, Integer progress, Integer total){};
        default void onError(Throwable err, String type){};
    }
}
