/*
 * Passes a background query's map result to the adapter of a BaseListActivity through
 * updateCounts; all three modes do the same.
 */
package app.hub;

import app.xtream.store.ErrorCallback;

import java.util.Map;

public final class MapResultCallback implements ErrorCallback {
    private final int mode;
    private final BaseListActivity activity;

    public MapResultCallback(BaseListActivity baseListActivity, int mode) {
        this.mode = mode;
        this.activity = baseListActivity;
    }

    @Override // app.xtream.store.ErrorCallback
    public final void onResult(Object obj) {
        switch (this.mode) {
            case 0:
                // The adapter must still exist when the result arrives, because loadData checks it
                // only before starting the query.
                activity.adapter.updateCounts((Map) obj);
                break;
            case 1:
                activity.adapter.updateCounts((Map) obj);
                break;
            default:
                activity.adapter.updateCounts((Map) obj);
                break;
        }
    }
}
