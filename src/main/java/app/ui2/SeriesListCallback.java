/*
 * Receives loaded lists for an EpisodeSeriesAdapter, with kind choosing which callback acts. Kind
 * 1 stores onResultsLoaded lists and requests series info for each entry through ItemConsumer.
 * Kind 0 stores onRecordsLoaded lists as extra and refreshes the adapter; every other callback and
 * kind pair is ignored.
 */
package app.ui2;

import base.BaseComponent;

import java.util.List;

import app.list.EpisodeSeriesAdapter;

public final class SeriesListCallback extends BaseComponent {
    public final int kind;
    public final EpisodeSeriesAdapter adapter;

    @Override
    public void onResultsLoaded(List result) {
        switch (kind) {
            case 1:
                // Stored even when null; notifyDataSetChanged is not called here.
                adapter.seasonOrHistories = result;
                if (result != null) result.forEach(new ItemConsumer(0, this));
                return;
            default:
                return;
        }
    }

    @Override
    public void onRecordsLoaded(List result) {
        switch (kind) {
            case 0:
                adapter.extra = result;
                adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    public SeriesListCallback(EpisodeSeriesAdapter adapter, int kind) {
        super(0);
        this.kind = kind;
        this.adapter = adapter;
    }
}
