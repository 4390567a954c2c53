/*
 * Receives a background query result as a Map and passes it to the owning fragment's category
 * adapter through updateCounts. Kinds 0, 1 and 2 are the live, VOD and series queries of
 * SimpleCategoryFragment, and all three are handled identically.
 */
package app.browse;

import java.util.Map;

import app.xtream.store.ErrorCallback;

public final class MapResultCallback implements ErrorCallback {
    public final int kind;
    public final SimpleCategoryFragment owner;

    public MapResultCallback(SimpleCategoryFragment simpleCategoryFragment, int kind) {
        this.kind = kind;
        this.owner = simpleCategoryFragment;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                this.owner.categoryAdapter.updateCounts((Map) obj);
                return;
            case 1:
                this.owner.categoryAdapter.updateCounts((Map) obj);
                return;
            default:
                this.owner.categoryAdapter.updateCounts((Map) obj);
                return;
        }
    }
}
