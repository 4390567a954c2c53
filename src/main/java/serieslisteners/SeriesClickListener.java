package serieslisteners;

import android.content.Intent;
import android.view.View;

import com.garmenix.stb.vcompact.activity.SearchActivity;
import com.garmenix.stb.vcompact.activity.series.SeriesActivity;

/**
 * The two buttons of the compact SeriesActivity: kind 0 (retry of the empty view) reloads the
 * selected category, any other kind opens search on the series page.
 */
public final class SeriesClickListener implements View.OnClickListener {
    public final SeriesActivity activity;
    public final int kind;

    public SeriesClickListener(SeriesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Blank arguments make loadCategorySeries take the category selected in the grid.
                activity.loadCategorySeries("", "");
                return;
            default:
                Intent intent = new Intent(activity, SearchActivity.class);
                // SearchActivity opens its "search_series" page for 3.
                intent.putExtra("SEARCH_TYPE", 3);
                activity.startActivity(intent);
                return;
        }
    }
}
