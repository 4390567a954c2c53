/*
 * Handles the response for one category's contents during a sequential download that works through
 * a shared pending list from its head. On success, the handler for the matching type tags the
 * items with the head category, removes that head, then either reports completion or asks
 * CategoryLoader for the next batch with the shortened list. On failure the callback wraps itself
 * in a retry adapter, so the same head category is requested again. A categoryType of 0, 1 or 2
 * selects live, vod or series, and the handlers for the other content kinds do nothing.
 */
package app.sync;

import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.data.ContentDownloadService;

import loader.CategoryLoader;

import java.util.List;
import java.util.stream.Collectors;

import collect.view.TaggedAdapter;

import callback.InfoCallback;

public final class CategoryDownloadCallback extends InfoCallback {
    public final int categoryType;
    public final CategoryLoader syncer;
    /**
     * Mutated in place: each success removes element 0, so every later callback that shares this
     * list sees it shrink by one.
     */
    public final List pending;

    public CategoryDownloadCallback(CategoryLoader syncer, List pending, int categoryType) {
        super();
        this.categoryType = categoryType;
        this.syncer = syncer;
        this.pending = pending;
    }

    @Override
    public final void onError(int code, Throwable error) {
        switch(this.categoryType) {
            case 0:
                // Live retries go through TaggedAdapter rather than CallbackAdapter.
                TaggedAdapter liveRetry = new TaggedAdapter(29, this);
                CategoryLoader.reportError(this.syncer, error, "live_categories", liveRetry);
                break;
            case 1:
                // Kind 1 reruns loadVodBatch with this unchanged pending list.
                CallbackAdapter vodRetry = new CallbackAdapter(1, this);
                CategoryLoader.reportError(this.syncer, error, "vod_categories", vodRetry);
                break;
            default:
                // Any type other than 0 or 1 is treated as series here.
                CallbackAdapter seriesRetry = new CallbackAdapter(3, this);
                CategoryLoader.reportError(this.syncer, error, "series_categories", seriesRetry);
        }

    }

    @Override
    public void onLiveStreamsLoaded(List streams) {
        switch(this.categoryType) {
            case 0:
                CategoryLoader syncer = this.syncer;
                // Same assignment that CategoryLoadCallback makes on success.
                syncer.state = 5;
                List pending = this.pending;
                // The head of pending is the category these streams were fetched for, so the list
                // must not be empty here.
                BaseCategory category = (BaseCategory)pending.get(0);
                boolean adult = CategoryLoader.checkAdult(syncer, category.getCategoryName());
                // The mapper sets fields on each stream object itself, so the items in the
                // received list are tagged.
                streams = (List)streams.stream().map(new StreamCategoryMapper(adult, category, 0)).collect(Collectors.toList());
                pending.remove(0);
                if (pending.isEmpty()) {
                    // Both count arguments are the stored category total, so 12 categories report
                    // 12 of 12.
                    CategoryLoader.reportComplete((ContentDownloadService)syncer.service, "live_categories", "complete", syncer.liveCount, syncer.liveCount);
                } else {
                    CategoryLoader.loadLiveBatch(syncer, pending);
                }
            default:
        }
    }

    @Override
    public void onSeriesLoaded(List series) {
        switch(this.categoryType) {
            case 2:
                CategoryLoader syncer = this.syncer;
                syncer.state = 5;
                List pending;
                // SeriesCategoryMapper reads the head of pending while it maps, so collecting has
                // to finish before the remove on the next line.
                series = (List)series.stream().map(new SeriesCategoryMapper(pending = this.pending)).collect(Collectors.toList());
                pending.remove(0);
                if (pending.isEmpty()) {
                    CategoryLoader.reportComplete((ContentDownloadService)syncer.service, "series_categories", "complete", syncer.seriesCount, syncer.seriesCount);
                } else {
                    CategoryLoader.loadSeriesBatch(syncer, pending);
                }
            default:
        }
    }

    @Override
    public void onVodStreamsLoaded(List streams) {
        switch(this.categoryType) {
            case 1:
                CategoryLoader syncer = this.syncer;
                syncer.state = 5;
                List pending = this.pending;
                // The head entry supplies the name and adult check for every received vod stream.
                BaseCategory category = (BaseCategory)pending.get(0);
                boolean adult = CategoryLoader.checkAdult(syncer, category.getCategoryName());
                streams = (List)streams.stream().map(new StreamCategoryMapper(adult, category, 1)).collect(Collectors.toList());
                pending.remove(0);
                if (pending.isEmpty()) {
                    // Completion is reported only once the last category has been removed.
                    CategoryLoader.reportComplete((ContentDownloadService)syncer.service, "vod_categories", "complete", syncer.vodCount, syncer.vodCount);
                } else {
                    CategoryLoader.loadVodBatch(syncer, pending);
                }
            default:
        }
    }
}
