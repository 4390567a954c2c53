package favorite;

import android.content.Intent;

import app.stream.StreamSyncHelper;

import base.BaseComponent;

import com.garmenix.stb.App;

/**
 * Target of a favourite change sent through SwitchingApiTask: store is the favourites cache to
 * reload, type its section ("LIVE", "VOD" or "SERIES"). An added favourite (SwitchingApiTask 4, 8
 * and 9) is handled by ApiResponseCallback through store; a removed one (SwitchingApiTask 0 to 2)
 * calls onStatusChanged.
 */
public final class FavoriteCallback extends BaseComponent {
    public final StreamSyncHelper store;
    public final String type;

    public FavoriteCallback(StreamSyncHelper store, String type) {
        super(0);
        this.store = store;
        this.type = type;
    }

    /** A favourite was removed: screens refresh, and the cache reloads this section. */
    public void onStatusChanged() {
        ((App) this.store.primary).sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
        this.store.loadFavorites(this.type, null);
    }
}
