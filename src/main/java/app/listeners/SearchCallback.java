package app.listeners;

import callback.InfoCallback;

import com.garmenix.stb.vcompact.activity.SearchActivity;

import java.util.List;

/**
 * Category strip of the compact SearchActivity: kind 0 takes the live categories, 1 the movie
 * categories and 2 the series categories, each put in the strip behind the "all" entry.
 */
public final class SearchCallback extends InfoCallback {
    public final SearchActivity activity;
    public final int kind;

    public SearchCallback(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        activity.setProgressVisible(false);
    }

    @Override
    public void onError(int code, Throwable error) {
        activity.showToast(error.getMessage());
    }

    @Override
    public void onLiveCategoriesLoaded(List categories) {
        if (kind == 0) {
            SearchActivity.populateCategories(activity, categories);
        }
    }

    @Override
    public void onVodCategoriesLoaded(List categories) {
        if (kind == 1) {
            SearchActivity.populateCategories(activity, categories);
        }
    }

    @Override
    public void onSeriesCategoriesLoaded(List categories) {
        if (kind == 2) {
            SearchActivity.populateCategories(activity, categories);
        }
    }
}
