/*
 * Serves the search screen both as the result callback for speech input and as the click listener
 * for the category grid. Recognised speech fills the search box, and a category click marks the
 * tapped position and runs the search again.
 */
package app.listeners;

import android.content.Intent;
import android.widget.AdapterView;

import app.list.ItemListAdapter;

import com.garmenix.stb.vcompact.activity.SearchActivity;

import com.jess.ui.TwoWayGridView;

import java.util.ArrayList;

public final class SearchListener implements e.b_2, TwoWayGridView.OnItemClickListener {
    public final SearchActivity activity;

    public SearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        e.a_2 activityResult = (e.a_2) result;
        SearchActivity activity = this.activity;
        // -1 is RESULT_OK
        if (activityResult.t == -1) {
            Intent data = activityResult.u;
            if (data != null) {
                ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                // Only the first entry is used; a missing or empty list leaves the box unchanged.
                if (results != null && !results.isEmpty()) {
                    activity.searchInput.setText(results.get(0));
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> recyclerView, int position) {
        SearchActivity activity = this.activity;
        ItemListAdapter adapter = activity.categoryAdapter;
        // The search still runs when no adapter is set; only the highlight update is skipped.
        if (adapter != null) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
        activity.performSearch();
    }
}
