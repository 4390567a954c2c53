/*
 * Handles the first stage of a category sync, which is the category list for live, vod or series
 * content, selected by categoryType 0, 1 or 2. On success it stores the list size on the loader,
 * where download completion later reports it. It then hands the whole list to the matching
 * CategoryLoader batch method. On error it wraps itself in a retry adapter that fetches the
 * category list again.
 */
package app.sync;

import loader.CategoryLoader;

import java.util.List;

import collect.view.TaggedAdapter;

import callback.InfoCallback;

public final class CategoryLoadCallback extends InfoCallback {
    public final int categoryType;
    public final CategoryLoader syncer;

    public CategoryLoadCallback(CategoryLoader syncer, int categoryType) {
        super();
        this.categoryType = categoryType;
        this.syncer = syncer;
    }

    @Override
    public final void onError(int code, Throwable error) {
        switch(this.categoryType) {
            case 0:
                TaggedAdapter liveRetry = new TaggedAdapter(28, this);
                CategoryLoader.reportError(this.syncer, error, "live_categories", liveRetry);
                break;
            case 1:
                // Kind 0 reruns syncer.retryVod.
                CallbackAdapter vodRetry = new CallbackAdapter(0, this);
                CategoryLoader.reportError(this.syncer, error, "vod_categories", vodRetry);
                break;
            default:
                // Any type other than 0 or 1 retries as series, through kind 2.
                CallbackAdapter seriesRetry = new CallbackAdapter(2, this);
                CategoryLoader.reportError(this.syncer, error, "series_categories", seriesRetry);
        }

    }

    @Override
    public void onLiveCategoriesLoaded(List categories) {
        switch(this.categoryType) {
            case 0:
                CategoryLoader syncer = this.syncer;
                syncer.state = 5;
                // Recorded before loading starts, because the download callback reports this total
                // as both done and total.
                syncer.liveCount = categories.size();
                CategoryLoader.loadLiveBatch(syncer, categories);
            default:
        }
    }

    @Override
    public void onSeriesCategoriesLoaded(List categories) {
        switch(this.categoryType) {
            case 2:
                CategoryLoader syncer = this.syncer;
                syncer.state = 5;
                syncer.seriesCount = categories.size();
                CategoryLoader.loadSeriesBatch(syncer, categories);
            default:
        }
    }

    @Override
    public void onVodCategoriesLoaded(List categories) {
        switch(this.categoryType) {
            case 1:
                CategoryLoader syncer = this.syncer;
                syncer.state = 5;
                syncer.vodCount = categories.size();
                CategoryLoader.loadVodBatch(syncer, categories);
            default:
        }
    }
}
