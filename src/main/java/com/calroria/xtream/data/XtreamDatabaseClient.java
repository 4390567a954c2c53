/*
 * Wraps a Room database behind asynchronous methods that read, save, recount and clear cached
 * live, VOD and series categories and items. Every method submits its work to one single-thread
 * executor, so database calls run off the caller's thread, one at a time, in the order they were
 * queued. Read methods run a DAO query on that worker, then post the result to the main looper, so
 * each callback runs on the main thread. When a query throws, the error is printed and the
 * callback still fires, with an empty list or a null category. Save, count and clear methods
 * return nothing and give no completion signal.
 */
package com.calroria.xtream.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.calroria.xtream.api.model.LiveCategory;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.calroria.xtream.api.model.VodCategory;
import com.calroria.xtream.api.model.VodStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class XtreamDatabaseClient {

    /**
     * A single worker thread serialises every task from every method. For example,
     * saveLiveStreams(x) followed by getLiveStreams(null, cb) will see x's rows, because the read
     * cannot start until the insert task has finished.
     */
    private final ExecutorService executorService;
    /**
     * Assigned once in the constructor and shared by every queued task; all DAO access goes
     * through it on the executor thread.
     */
    private XtreamDatabase xtreamDatabase;

    public XtreamDatabaseClient(Context context) {
        this.executorService = Executors.newSingleThreadExecutor();
        // Opens or creates the database file named "xtreamDatabase". With destructive fallback, a
        // schema version change that has no migration drops and recreates the tables, so the
        // cached rows are lost and must be fetched and saved again.
        xtreamDatabase = Room.databaseBuilder(context, XtreamDatabase.class, "xtreamDatabase")
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Gives the live categories that the DAO's getNoneEmpty query returns. The callback gets an
     * empty list, never null from this code, if the query throws.
     */
    public void getLiveCategories(Consumer<List<LiveCategory>> callback) {
        this.executorService.submit(() -> {
            // Pre-set to an empty list, which is what the callback receives when the DAO call
            // fails.
            List<LiveCategory> liveCategories = new ArrayList<>();
            try {
                liveCategories = xtreamDatabase.liveCategoryDao().getNoneEmpty();
            } catch (Exception e){
                e.printStackTrace();
            }
            // A lambda may only capture effectively final locals, and liveCategories is reassigned
            // inside the try, so it is copied to a final variable before posting.
            List<LiveCategory> finalLiveCategories = liveCategories;
            // A new Handler bound to the main looper moves the callback to the main thread. It
            // runs only after the query above has returned or failed.
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalLiveCategories));
        });
    }

    /**
     * Looks up one live category by id. The callback can receive null, either because the variable
     * starts as null and the DAO call threw, or because getById returned null, so callers must
     * check for it.
     */
    public void getLiveCategory(String categoryId, Consumer<LiveCategory> callback) {
        this.executorService.submit(() -> {
            LiveCategory liveCategory = null;
            try {
                liveCategory = xtreamDatabase.liveCategoryDao().getById(categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LiveCategory finalLiveCategory = liveCategory;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalLiveCategory));
        });
    }

    /**
     * Queues an insert and returns at once, with no callback. Callers that need the rows should
     * issue a read afterwards, because the single-thread queue runs reads only after earlier
     * writes.
     */
    public void saveLiveCategories(List<LiveCategory> liveCategories) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.liveCategoryDao().insert(liveCategories);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Queues the DAO's updateCount for this category id. Errors are printed only, so a caller
     * cannot tell whether the count changed.
     */
    public void updateLiveCategoryCount(String categoryId) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.liveCategoryDao().updateCount(categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Picks the query from categoryId. Null, "" or "   " (empty after trim) selects getAll, while
     * "12" selects getByCategory("12"). The untrimmed id is what gets passed to the DAO.
     */
    public void getLiveStreams(String categoryId, Consumer<List<LiveStream>> callback) {
        this.executorService.submit(() -> {
            List<LiveStream> liveStreams = new ArrayList<>();
            try {
                if (categoryId == null || categoryId.trim().isEmpty()) {
                    liveStreams = xtreamDatabase.liveStreamDao().getAll();
                } else {
                    liveStreams = xtreamDatabase.liveStreamDao().getByCategory(categoryId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<LiveStream> finalLiveStreams = liveStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalLiveStreams));
        });
    }

    /**
     * Passes the id list unchanged to getByIds. An empty or null list is not special-cased here;
     * the DAO decides the result.
     */
    public void getLiveStreams(List<Integer> ids, Consumer<List<LiveStream>> callback) {
        this.executorService.submit(() -> {
            List<LiveStream> liveStreams = new ArrayList<>();
            try {
                liveStreams = xtreamDatabase.liveStreamDao().getByIds(ids);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<LiveStream> finalLiveStreams = liveStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalLiveStreams));
        });
    }

    /**
     * Runs the DAO's getNew query and delivers its rows, or an empty list on failure.
     */
    public void getNewLiveStreams(Consumer<List<LiveStream>> callback) {
        this.executorService.submit(() -> {
            List<LiveStream> liveStreams = new ArrayList<>();
            try {
                liveStreams = xtreamDatabase.liveStreamDao().getNew();
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<LiveStream> finalLiveStreams = liveStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalLiveStreams));
        });
    }

    /**
     * The query text goes to searchAll unchanged. No trimming or pattern characters are added
     * here, so any matching rules live in the DAO query.
     */
    public void searchLiveStreams(String qry, Consumer<List<LiveStream>> callback) {
        this.executorService.submit(() -> {
            List<LiveStream> liveStreams = new ArrayList<>();
            try {
                liveStreams = xtreamDatabase.liveStreamDao().searchAll(qry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<LiveStream> finalLiveStreams = liveStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalLiveStreams));
        });
    }

    /**
     * Unlike getLiveStreams, a null or blank catId is not redirected to searchAll here; it is
     * passed straight to searchCategory along with qry.
     */
    public void searchLiveStreams(String catId, String qry, Consumer<List<LiveStream>> callback) {
        this.executorService.submit(() -> {
            List<LiveStream> liveStreams = new ArrayList<>();
            try {
                liveStreams = xtreamDatabase.liveStreamDao().searchCategory(catId, qry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<LiveStream> finalLiveStreams = liveStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalLiveStreams));
        });
    }

    /**
     * Queues the insert of live streams with no completion callback; failures are only printed.
     */
    public void saveLiveStreams(List<LiveStream> liveStreams) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.liveStreamDao().insert(liveStreams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Deletes live categories, then live streams, in one task. There is no try/catch, so the
     * stream delete runs only if the category delete returns normally, and nothing is printed on
     * failure.
     */
    public void clearLive() {
        executorService.submit(() -> {
            xtreamDatabase.liveCategoryDao().deleteAll();
            xtreamDatabase.liveStreamDao().deleteAll();
        });
    }

    /**
     * VOD counterpart of getLiveCategories: runs getNoneEmpty on the worker and posts the list,
     * empty on failure, to the main thread.
     */
    public void getVodCategories(Consumer<List<VodCategory>> callback) {
        this.executorService.submit(() -> {
            List<VodCategory> vodCategories = new ArrayList<>();
            try {
                vodCategories = xtreamDatabase.vodCategoryDao().getNoneEmpty();
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<VodCategory> finalVodCategories = vodCategories;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalVodCategories));
        });
    }

    /**
     * The callback may receive null, when the lookup throws or when getById itself returns null.
     */
    public void getVodCategory(String categoryId, Consumer<VodCategory> callback) {
        this.executorService.submit(() -> {
            VodCategory vodCategory = null;
            try {
                vodCategory = xtreamDatabase.vodCategoryDao().getById(categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            VodCategory finalVodCategory = vodCategory;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalVodCategory));
        });
    }

    /**
     * Queued insert of VOD categories. Any read queued after this call will run after it.
     */
    public void saveVodCategories(List<VodCategory> vodCategories) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.vodCategoryDao().insert(vodCategories);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Queues updateCount on the VOD category DAO for this id; errors are printed only.
     */
    public void updateVodCategoryCount(String categoryId) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.vodCategoryDao().updateCount(categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same selection as the live version: a null or whitespace-only categoryId returns every VOD
     * stream, and any other id filters by category.
     */
    public void getVodStreams(String categoryId, Consumer<List<VodStream>> callback) {
        this.executorService.submit(() -> {
            List<VodStream> vodStreams = new ArrayList<>();
            try {
                if (categoryId == null || categoryId.trim().isEmpty()) {
                    vodStreams = xtreamDatabase.vodStreamDao().getAll();
                } else {
                    vodStreams = xtreamDatabase.vodStreamDao().getByCategory(categoryId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<VodStream> finalVodStreams = vodStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalVodStreams));
        });
    }

    /**
     * Delivers the rows returned by getByIds for these ids, or an empty list if the query throws.
     */
    public void getVodStreams(List<Integer> ids, Consumer<List<VodStream>> callback) {
        this.executorService.submit(() -> {
            List<VodStream> vodStreams = new ArrayList<>();
            try {
                vodStreams = xtreamDatabase.vodStreamDao().getByIds(ids);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<VodStream> finalVodStreams = vodStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalVodStreams));
        });
    }

    /**
     * Delivers the rows from the VOD DAO's getNew query, or an empty list when it throws.
     */
    public void getNewVodStreams(Consumer<List<VodStream>> callback) {
        this.executorService.submit(() -> {
            List<VodStream> vodStreams = new ArrayList<>();
            try {
                vodStreams = xtreamDatabase.vodStreamDao().getNew();
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<VodStream> finalVodStreams = vodStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalVodStreams));
        });
    }

    /**
     * Search text is handed to searchAll as given. The result is posted to the main thread, empty
     * on failure.
     */
    public void searchVodStreams(String qry, Consumer<List<VodStream>> callback) {
        this.executorService.submit(() -> {
            List<VodStream> vodStreams = new ArrayList<>();
            try {
                vodStreams = xtreamDatabase.vodStreamDao().searchAll(qry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<VodStream> finalVodStreams = vodStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalVodStreams));
        });
    }

    /**
     * catId is used as given, with no blank check, when searching within a VOD category.
     */
    public void searchVodStreams(String catId, String qry, Consumer<List<VodStream>> callback) {
        this.executorService.submit(() -> {
            List<VodStream> vodStreams = new ArrayList<>();
            try {
                vodStreams = xtreamDatabase.vodStreamDao().searchCategory(catId, qry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<VodStream> finalVodStreams = vodStreams;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalVodStreams));
        });
    }

    /**
     * Queued insert of VOD streams with no callback; errors are only printed.
     */
    public void saveVodStreams(List<VodStream> vodStreams) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.vodStreamDao().insert(vodStreams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Deletes VOD categories, then VOD streams, in one task with no catch. The second delete is
     * skipped if the first throws.
     */
    public void clearVod() {
        executorService.submit(() -> {
            xtreamDatabase.vodCategoryDao().deleteAll();
            xtreamDatabase.vodStreamDao().deleteAll();
        });
    }

    /**
     * Series counterpart of the category readers: runs getNoneEmpty and posts the result, empty on
     * failure, on the main thread.
     */
    public void getSeriesCategories(Consumer<List<SeriesCategory>> callback) {
        this.executorService.submit(() -> {
            List<SeriesCategory> seriesCategories = new ArrayList<>();
            try {
                seriesCategories = xtreamDatabase.seriesCategoryDao().getNoneEmpty();
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<SeriesCategory> finalSeriesCategories = seriesCategories;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalSeriesCategories));
        });
    }

    /**
     * Can hand null to the callback, when the lookup throws or when getById returns null.
     */
    public void getSeriesCategory(String categoryId, Consumer<SeriesCategory> callback) {
        this.executorService.submit(() -> {
            SeriesCategory seriesCategory = null;
            try {
                seriesCategory = xtreamDatabase.seriesCategoryDao().getById(categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SeriesCategory finalSeriesCategory = seriesCategory;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalSeriesCategory));
        });
    }

    /**
     * Queued insert of series categories, run in order with every other task.
     */
    public void saveSeriesCategories(List<SeriesCategory> seriesCategories) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.seriesCategoryDao().insert(seriesCategories);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Queues updateCount on the series category DAO; a failure is printed and otherwise ignored.
     */
    public void updateSeriesCategoryCount(String categoryId) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.seriesCategoryDao().updateCount(categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A null or blank categoryId returns all series, and any other value filters by that category,
     * matching the live and VOD readers.
     */
    public void getSeries(String categoryId, Consumer<List<Series>> callback) {
        this.executorService.submit(() -> {
            List<Series> series = new ArrayList<>();
            try {
                if (categoryId == null || categoryId.trim().isEmpty()) {
                    series = xtreamDatabase.seriesDao().getAll();
                } else {
                    series = xtreamDatabase.seriesDao().getByCategory(categoryId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Series> finalSeries = series;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalSeries));
        });
    }

    /**
     * Fetches series by their ids through getByIds; an empty list is posted if the query throws.
     */
    public void getSeries(List<Integer> ids, Consumer<List<Series>> callback) {
        this.executorService.submit(() -> {
            List<Series> series = new ArrayList<>();
            try {
                series = xtreamDatabase.seriesDao().getByIds(ids);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Series> finalSeries = series;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalSeries));
        });
    }

    /**
     * Delivers the rows from the series DAO's getNew query, or an empty list on failure.
     */
    public void getNewSeries(Consumer<List<Series>> callback) {
        this.executorService.submit(() -> {
            List<Series> series = new ArrayList<>();
            try {
                series = xtreamDatabase.seriesDao().getNew();
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Series> finalSeries = series;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalSeries));
        });
    }

    /**
     * Passes qry unchanged to searchAll and posts the matches to the main thread.
     */
    public void searchSeries(String qry, Consumer<List<Series>> callback) {
        this.executorService.submit(() -> {
            List<Series> series = new ArrayList<>();
            try {
                series = xtreamDatabase.seriesDao().searchAll(qry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Series> finalSeries = series;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalSeries));
        });
    }

    /**
     * Searches one series category. catId is not checked for null or blank before it reaches the
     * DAO.
     */
    public void searchSeries(String catId, String qry, Consumer<List<Series>> callback) {
        this.executorService.submit(() -> {
            List<Series> series = new ArrayList<>();
            try {
                series = xtreamDatabase.seriesDao().searchCategory(catId, qry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Series> finalSeries = series;
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(finalSeries));
        });
    }

    /**
     * Queued insert of series with no callback; failures are printed only.
     */
    public void saveSeries(List<Series> series) {
        executorService.submit(() -> {
            try {
                xtreamDatabase.seriesDao().insert(series);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Deletes series categories, then series, in one uncaught task; the second delete depends on
     * the first succeeding.
     */
    public void clearSeries() {
        executorService.submit(() -> {
            xtreamDatabase.seriesCategoryDao().deleteAll();
            xtreamDatabase.seriesDao().deleteAll();
        });
    }

    /**
     * Empties all six tables in a single queued task, in the order listed. Because the executor is
     * single-threaded, reads queued after this call see the tables after the deletes have run. If
     * one delete throws, the ones after it in this list do not run.
     */
    public void clear() {
        executorService.submit(() -> {
            xtreamDatabase.liveCategoryDao().deleteAll();
            xtreamDatabase.liveStreamDao().deleteAll();
            xtreamDatabase.vodCategoryDao().deleteAll();
            xtreamDatabase.vodStreamDao().deleteAll();
            xtreamDatabase.seriesCategoryDao().deleteAll();
            xtreamDatabase.seriesDao().deleteAll();
        });
    }
}
