package loader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.sync.CategoryDownloadCallback;
import app.sync.CategoryLoadCallback;
import app.sync.Executable;
import app.xtream.ContentCallback;
import app.xtream.MediaCallback;
import app.xtream.XtreamClient;
import app.xtream.store.AdultFilter;

import com.calroria.xtream.api.model.BaseCategory;

import java.util.List;

import sync.ProgressListener;

/**
 * Downloads the live, VOD and series catalogues of one account, for ContentDownloadService. Each
 * type first asks for its categories (CategoryLoadCallback), then for the streams of one category
 * at a time (CategoryDownloadCallback), and reports its progress to {@link #service}.
 */
public final class CategoryLoader {
    /** Seconds before a failed request is sent again. */
    public static final int RETRY_SECONDS = 5;

    public XtreamClient client;
    public ProgressListener service;
    /**
     * Retries left, shared by the three types. Every answer sets it back to 5; it starts at 0, so
     * an error before any answer is not retried.
     */
    public int state;
    public int liveCount;
    public int vodCount;
    public int seriesCount;

    private final Handler liveRetry = new Handler(Looper.getMainLooper());
    private final Handler vodRetry = new Handler(Looper.getMainLooper());
    private final Handler seriesRetry = new Handler(Looper.getMainLooper());

    public void loadLive() {
        // A retry still pending from an earlier run is dropped first.
        this.liveRetry.removeCallbacksAndMessages(null);
        retryLive();
    }

    public void loadVod() {
        this.vodRetry.removeCallbacksAndMessages(null);
        retryVod();
    }

    public void loadSeries() {
        this.seriesRetry.removeCallbacksAndMessages(null);
        retrySeries();
    }

    /** Asks for the live categories; the count reads 0 until they arrive. */
    public void retryLive() {
        this.liveCount = 0;
        this.service.reportProgress("live_categories", "preparing", 0, 0);
        this.client.loadLiveCategories(new CategoryLoadCallback(this, 0));
    }

    public void retryVod() {
        this.vodCount = 0;
        this.service.reportProgress("vod_categories", "preparing", 0, 0);
        XtreamClient client = this.client;
        client.api.getVodCategories(client.config.username, client.config.password)
                .enqueue(new MediaCallback(client, new CategoryLoadCallback(this, 1), 4));
    }

    public void retrySeries() {
        this.seriesCount = 0;
        this.service.reportProgress("series_categories", "preparing", 0, 0);
        XtreamClient client = this.client;
        client.api.getSeriesCategories(client.config.username, client.config.password)
                .enqueue(new ContentCallback(client, new CategoryLoadCallback(this, 2), 1));
    }

    /**
     * Asks for the streams of the first pending category; the callback removes it once its streams
     * arrived and comes back here with the rest. An empty list completes the type.
     */
    public static void loadLiveBatch(CategoryLoader loader, List pending) {
        if (pending == null || pending.isEmpty()) {
            reportComplete(loader.service, "live_categories", "complete", loader.liveCount, loader.liveCount);
            return;
        }
        loader.service.reportProgress("live_categories", "downloading", loader.liveCount - pending.size(), loader.liveCount);
        loader.client.loadLiveStreams(((BaseCategory) pending.get(0)).getCategoryId(), new CategoryDownloadCallback(loader, pending, 0));
    }

    public static void loadVodBatch(CategoryLoader loader, List pending) {
        if (pending == null || pending.isEmpty()) {
            reportComplete(loader.service, "vod_categories", "complete", loader.vodCount, loader.vodCount);
            return;
        }
        loader.service.reportProgress("vod_categories", "downloading", loader.vodCount - pending.size(), loader.vodCount);
        loader.client.loadVodStreams(((BaseCategory) pending.get(0)).getCategoryId(), new CategoryDownloadCallback(loader, pending, 1));
    }

    public static void loadSeriesBatch(CategoryLoader loader, List pending) {
        if (pending == null || pending.isEmpty()) {
            reportComplete(loader.service, "series_categories", "complete", loader.seriesCount, loader.seriesCount);
            return;
        }
        loader.service.reportProgress("series_categories", "downloading", loader.seriesCount - pending.size(), loader.seriesCount);
        loader.client.loadSeries(((BaseCategory) pending.get(0)).getCategoryId(), new CategoryDownloadCallback(loader, pending, 2));
    }

    public static boolean checkAdult(CategoryLoader loader, String categoryName) {
        return AdultFilter.isAdult(categoryName);
    }

    public static void reportComplete(ProgressListener service, String type, String action, int total, int current) {
        if (service != null) {
            service.reportProgress(type, action, total, current);
        }
    }

    /**
     * With retries left, one is used: "waiting" is reported and the failed step runs again after
     * {@link #RETRY_SECONDS}, replacing a retry of the same type still pending. Without, the type
     * stops there (the listener has no error report) and the failure is logged.
     */
    public static void reportError(CategoryLoader loader, Throwable error, String type, Executable retry) {
        if (loader.state == 0) {
            Log.w("CategoryLoader", "Download of " + type + " stopped", error);
            return;
        }
        loader.state--;
        loader.service.reportProgress(type, "waiting", RETRY_SECONDS, RETRY_SECONDS);
        Handler handler;
        switch (type) {
            case "live_categories":
                handler = loader.liveRetry;
                break;
            case "vod_categories":
                handler = loader.vodRetry;
                break;
            default:
                handler = loader.seriesRetry;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(retry::execute, RETRY_SECONDS * 1000L);
    }
}
