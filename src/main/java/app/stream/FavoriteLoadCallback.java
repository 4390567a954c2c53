package app.stream;

import base.AppState;

import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.VodStreamHistory;

import java.util.HashMap;
import java.util.List;

import wa.ResultListener;

/**
 * Backend answer of StreamSyncHelper.loadFavorites: kind 0 the favourite live streams, kind 1 the
 * favourite movies (series go through ActionCallback kind 8). The entries become streams of the
 * current playlist in the helper's cache, then the helper announces them.
 */
public final class FavoriteLoadCallback extends base.BaseComponent {
    public final int kind;
    public final StreamSyncHelper store;
    public final ResultListener listener;

    public FavoriteLoadCallback(StreamSyncHelper store, int kind, ResultListener listener) {
        super(0);
        this.kind = kind;
        this.store = store;
        this.listener = listener;
    }

    @Override
    public void onItemsLoaded(List liveStreams) {
        if (this.kind != 0) {
            return;
        }
        StreamSyncHelper.liveStreams.clear();
        if (liveStreams != null) {
            for (Object history : liveStreams) {
                StreamSyncHelper.liveStreams.add(LiveStreamHistory.buildStream((LiveStreamHistory) history,
                        ((AppState) this.store.primary).getCurrentAccount()));
            }
        }
        this.store.onFavoritesLoaded("LIVE", this.listener);
    }

    @Override
    public void onMapLoaded(HashMap movies) {
        if (this.kind != 1) {
            return;
        }
        StreamSyncHelper.vodStreams.clear();
        if (movies != null) {
            // The backend keys them by stream id; the list follows the map's order.
            for (Object history : movies.values()) {
                StreamSyncHelper.vodStreams.add(VodStreamHistory.buildStream((VodStreamHistory) history,
                        ((AppState) this.store.primary).getCurrentAccount()));
            }
        }
        this.store.onFavoritesLoaded("VOD", this.listener);
    }
}
