/*
 * Routes item clicks from the classic screens' grids by kind. Each click first reads the adapter's
 * item at the clicked position. For the category strip, the click highlights the row, clears the
 * shared password flag and hands a deferred onCategorySelected call to InfoCallback.request. For
 * related movies or series, the click turns a simple model into its full model, stores it in a
 * Bundle and builds a new screen fragment for it.
 */
package app.ui;

import android.os.Bundle;
import android.widget.AdapterView;

import app.browse.SimpleCategoryFragment;
import app.ui.base.BaseActivity;
import app.xtream.store.AdultFilter;

import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.jess.ui.TwoWayGridView;

import info.InfoCallback;

import movies.MovieDetailFragment;

import series.SeriesFragment;
import series.SeriesInfoFragment;

/**
 * Item clicks of the classic screens' TwoWayGridViews. kind picks the owner: 23 the category strip
 * of a SimpleCategoryFragment (an adult category asks for the parent password first, as the
 * compact and hub category lists do), 27 the related movies of a MovieDetailFragment, 28 the
 * related series of a SeriesInfoFragment.
 */
public final class MessageTask implements TwoWayGridView.OnItemClickListener {
    /**
     * Only 23, 27 and 28 act; any other kind falls to the default branch and ignores the click.
     */
    public final int kind;
    /**
     * Cast to the class that kind expects only when a click arrives, so a mismatched target throws
     * ClassCastException then.
     */
    public final Object target;

    public MessageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, int position) {
        // Without an adapter there is no item to read, so the click is dropped.
        if (parent == null || parent.getAdapter() == null) {
            return;
        }
        Object item = parent.getAdapter().getItem(position);
        switch (kind) {
            case 23: {
                SimpleCategoryFragment fragment = (SimpleCategoryFragment) target;
                if (!(item instanceof SortedCategory)) {
                    return;
                }
                SortedCategory category = (SortedCategory) item;
                if (fragment.categoryAdapter != null) {
                    // The highlight moves before the password request runs, whatever that request
                    // then does.
                    fragment.categoryAdapter.setSelectedPosition(position);
                }
                // A new category asks again.
                InfoCallback.passwordConfirmed = false;
                // The name decides the adult flag: "Films +18" contains "+18" and counts as adult,
                // while "Sports" does not.
                InfoCallback.request(fragment.i(), AdultFilter.isAdult(category.getName()), () -> fragment.onCategorySelected(category));
                return;
            }
            case 27: {
                MovieDetailFragment fragment = (MovieDetailFragment) target;
                if (item == null) {
                    return;
                }
                // Rows may be full VodStream or SimpleVodStream; any other non-null item throws
                // ClassCastException here.
                VodStream stream = item instanceof VodStream ? (VodStream) item : new VodStream((SimpleVodStream) item);
                MovieDetailFragment detailFragment = new MovieDetailFragment();
                Bundle args = new Bundle();
                args.putSerializable("MOVIE", stream);
                detailFragment.S(args);
                fragment.showFragment(detailFragment);
                return;
            }
            case 28: {
                SeriesInfoFragment fragment = (SeriesInfoFragment) target;
                // Also stops when fragment.i() is null, because its result is cast and used
                // further down.
                if (item == null || fragment.i() == null) {
                    return;
                }
                // As with movies: a Series passes as it is, and a SimpleSeries is wrapped in a new
                // Series.
                Series series = item instanceof Series ? (Series) item : new Series((SimpleSeries) item);
                SeriesFragment seriesFragment = new SeriesFragment();
                Bundle args = new Bundle();
                args.putSerializable("SERIES", series);
                seriesFragment.S(args);
                // The whole series screen (the parent of this info page) is replaced.
                ((BaseActivity) fragment.i()).replaceFragment(seriesFragment, true);
                return;
            }
            default:
                return;
        }
    }
}
