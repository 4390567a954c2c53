package app.series.listeners;

import app.series2.SeriesCategoryFragment;

import com.garmenix.stb.vcompact.activity.series.SeriesActivity;

import java.util.List;

import wa.ResultListener;

/**
 * The favourite series, as StreamSyncHelper delivers them. Kind 0 fills the compact
 * SeriesActivity and any other kind (1) the hub SeriesCategoryFragment; a target of another class
 * throws ClassCastException when the list arrives.
 */
public final class SeriesListCallback implements ResultListener {
    public final int kind;
    public final Object target;

    public SeriesListCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void deliver(List list) {
        switch (kind) {
            case 0:
                SeriesActivity.applySeries((SeriesActivity) target, list);
                return;
            default:
                SeriesCategoryFragment.showSeries((SeriesCategoryFragment) target, list);
                return;
        }
    }
}
