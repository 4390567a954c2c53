/*
 * Routes a delivered list of streams to one of two screens chosen by type: 0 feeds MoviesActivity,
 * and any other value feeds VodCategoryFragment.
 */
package app.movies.listeners;

import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;

import app.series2.VodCategoryFragment;

import wa.ResultListener;

import java.util.List;

public final class ListResultCallback implements ResultListener {
    public final int type;
    public final Object target;

    public ListResultCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void deliver(List list) {
        // target must be of the class that type selects, or the cast throws ClassCastException.
        switch (type) {
            case 0:
                MoviesActivity.applyStreams((MoviesActivity) target, list);
                return;
            default:
                VodCategoryFragment.applyStreams((VodCategoryFragment) target, list);
                return;
        }
    }
}
