package base;

import com.garmenix.lib.api.model.Server;

import java.util.HashMap;
import java.util.List;

/**
 * Listener of the backend requests made through {@code com.garmenix.lib.api.ApiClient}. Each
 * request hands its result to one method of this class (see ApiCallback, which picks the method
 * by its mode); every outcome ends with {@link #onHideLoading()}. Every method is a no-op here, so a
 * subclass overrides only the results of the requests it makes and ignores the rest.
 */
public abstract class BaseComponent {
    /** The value each subclass passes up; nothing reads it. */
    public final int variant;

    public BaseComponent(int variant) {
        this.variant = variant;
    }

    /**
     * A request failed: code is the HTTP status, or 0 when no usable response arrived. The message
     * has the backend's address masked.
     */
    public void onRequestError(int code, Throwable error) {
    }

    /** The request is over, whatever its outcome. */
    public void onHideLoading() {
    }

    /** The playlists (servers) of this device, {@code List<Server>}. */
    public void onListLoaded(List servers) {
    }

    /** A playlist was added. */
    public void onSaved() {
    }

    /** A playlist was deleted. */
    public void onCompleted() {
    }

    /** A playlist was updated; the backend's copy of it. */
    public void onServerLoaded(Server server) {
    }

    /** Favourite live streams, {@code List<LiveStreamHistory>}. */
    public void onItemsLoaded(List liveStreams) {
    }

    /** Favourite movies by stream id, {@code HashMap<String, VodStreamHistory>}. */
    public void onMapLoaded(HashMap movies) {
    }

    /** Favourite series by series id, {@code HashMap<String, SeriesHistory>}. */
    public void onGroupsLoaded(HashMap series) {
    }

    /** Live streams watched, newest first, {@code List<LiveStreamHistory>}. */
    public void onEntriesLoaded(List liveStreams) {
    }

    /** Movies watched, newest first, {@code List<VodStreamHistory>}. */
    public void onRecordsLoaded(List movies) {
    }

    /** Series watched, newest first, {@code List<SeriesHistory>}. */
    public void onResultsLoaded(List series) {
    }

    /** The watch history was cleared. */
    public void onUpdated() {
    }

    /** Watching status of the movies asked for, by stream id, {@code HashMap<Integer, VodStreamHistory>}. */
    public void onIndexLoaded(HashMap movies) {
    }

    /** Watching status of the series asked for, by series id, {@code HashMap<Integer, SeriesHistory>}. */
    public void onTableLoaded(HashMap series) {
    }

    /** The parent password was changed. */
    public void onDone() {
    }

    /** The user's category order for one stream type, {@code List<SortedCategory>}, sorted. */
    public void onCategoriesLoaded(List categories) {
    }
}
