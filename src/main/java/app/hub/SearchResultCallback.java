package app.hub;

import android.view.View;

import app.list.MixedListAdapter;
import app.xtream.store.ErrorCallback;

import com.garmenix.stb.vhub.activity.SearchActivity;

import java.util.List;

/**
 * Rows found by SearchTask for one section of the hub SearchActivity: kind 0 live, 1 movies and
 * any other kind series. The section is shown when it has rows, and the empty layout follows the
 * three sections.
 */
public final class SearchResultCallback implements ErrorCallback {
    public final SearchActivity activity;
    public final int kind;

    public SearchResultCallback(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        List items = (List) result;
        MixedListAdapter adapter;
        View layout;
        switch (kind) {
            case 0:
                adapter = activity.liveAdapter;
                layout = activity.liveLayout;
                break;
            case 1:
                adapter = activity.vodAdapter;
                layout = activity.vodLayout;
                break;
            default:
                adapter = activity.seriesAdapter;
                layout = activity.seriesLayout;
                break;
        }
        adapter.setItems(items);
        layout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        SearchActivity.updateEmptyState(activity);
    }
}
