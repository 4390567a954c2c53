/*
 * Receives the Map produced by a background content query and passes it to the owning grid
 * activity's adapter as new counts. Each mode behaves the same; the mode only records which
 * content index started the query.
 */
package app.listeners;

import app.xtream.store.ErrorCallback;

import java.util.Map;

public final class MapResultListener implements ErrorCallback {
    public final int mode;
    public final GridCategoryActivity owner;

    public MapResultListener(GridCategoryActivity gridCategoryActivity, int type) {
        this.mode = type;
        this.owner = gridCategoryActivity;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.mode) {
            case 0: Map map = (Map) result;
                                // An unchecked cast: the result must be a Map, and owner.adapter
                                // must be non-null when the callback runs.
                                this.owner.adapter.updateCounts(map);
                                break;
            case 1: Map map2 = (Map) result;
                            this.owner.adapter.updateCounts(map2);
                            return;
            default: Map map3 = (Map) result;
                            this.owner.adapter.updateCounts(map3);
                            return;
        }
    }
}
