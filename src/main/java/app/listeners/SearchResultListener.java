package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.xtream.store.ErrorCallback;

import com.garmenix.stb.vcompact.activity.SearchActivity;
import com.jess.ui.TwoWayGridView;

import java.util.List;

/**
 * Compact SearchActivity. Kind 0 listens to the category strip: picking another category runs the
 * search again. Kinds 1 (live), 2 (movies) and 3 (series) receive the rows found by SearchTask and
 * show them in the result grid.
 */
public final class SearchResultListener implements ErrorCallback, TwoWayGridView.OnItemSelectedListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchResultListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position) {
        activity.performSearch();
    }

    @Override
    public void onResult(Object result) {
        activity.setProgressVisible(false);
        // The rows replace those of whichever result adapter the screen holds now.
        if (activity.streamAdapter != null) {
            activity.streamAdapter.setItems((List) result);
        }
    }

    @Override
    public void onError(Throwable error) {
        activity.setProgressVisible(false);
        activity.showToast(error.getMessage());
    }
}
