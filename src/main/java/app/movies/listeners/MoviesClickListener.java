/*
 * Click handler for MoviesActivity whose action is fixed by type at construction: 0 reloads
 * category streams, and any other value opens the search screen.
 */
package app.movies.listeners;

import android.content.Intent;
import android.view.View;

import com.garmenix.stb.vcompact.activity.SearchActivity;
import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;

public final class MoviesClickListener implements View.OnClickListener {
    public final int type;
    public final MoviesActivity activity;

    public MoviesClickListener(MoviesActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // Both arguments are empty strings; what that selects is decided by
                // loadCategoryStreams.
                activity.loadCategoryStreams("", "");
                return;
            default:
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("SEARCH_TYPE", 2);
                activity.startActivity(intent);
                return;
        }
    }
}
