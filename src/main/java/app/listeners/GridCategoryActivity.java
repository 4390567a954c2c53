/*
 * Loads and refreshes a category grid for live, VOD or series content, as chosen by an action
 * string. onCreate exits early when no Xtream client or API is present, and it takes over the
 * pending category and stream values held on App. setupGrid must then be called: it wires the grid
 * listeners, stores the action and starts an ApiClient fetch for the matching content type. Later
 * load broadcasts call reloadCategory, which runs a background ContentQuery whose
 * MapResultListener passes the resulting counts to the adapter.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import app.browse.ItemClickListener;
import app.browse.SpinnerSelectListener;
import app.dispatch.ResultDispatcher;
import app.list.MixedListAdapter;
import app.ui.FocusChangeDispatcher;
import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.FetchTask;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;

import ui.listeners.EdgeToEdgeActivity;

public abstract class GridCategoryActivity extends EdgeToEdgeActivity {

    /**
     * Set by setupGrid; it picks both the content type fetched there and the query rerun by
     * reloadCategory, and while it is null or blank reloadCategory does nothing.
     */
    public String action;
    public GridView gridView;
    public MixedListAdapter adapter;
    /**
     * Filled once in onCreate from App.instance.pendingCategoryId, which is cleared in the same
     * step.
     */
    public String pendingTarget;

    /**
     * Filled once in onCreate from App.instance.pendingStreamId, which is then reset to 0.
     */
    public int pendingCategory;

    public abstract void showCategory(SortedCategory category);

    @Override
    public final void onSimpleSeriesLoad(Intent intent) {
        // All three load callbacks work alike: any intent with a non-blank action triggers a
        // reload, whatever that action names.
        String action = intent.getAction();
        if (action != null && !action.trim().isEmpty()) {
            reloadCategory();
        }
    }

    @Override
    public final void onAllStreamsLoadComplete(Intent intent) {
        String action = intent.getAction();
        if (action != null && !action.trim().isEmpty()) {
            reloadCategory();
        }
    }

    @Override
    public final void onFavoriteLoad(Intent intent) {
        String action = intent.getAction();
        if (action != null && !action.trim().isEmpty()) {
            reloadCategory();
        }
    }

    public final void reloadCategory() {
        String currentAction = this.action;
        // Needs both setupGrid (to set action) and an assigned adapter, because the background
        // result is written into adapter.updateCounts.
        if (currentAction != null && !currentAction.trim().isEmpty() && this.adapter != null) {
            String loadedAction = this.action;
            int index = -1;
            // An action outside the three known strings leaves index at -1, so no switch branch
            // below runs and no query starts.
            switch (loadedAction) {
                case "ACTION_SIMPLE_LIVE_LOADED":
                    index = 0;
                    break;
                case "ACTION_SIMPLE_VOD_LOADED":
                    index = 1;
                    break;
                case "ACTION_SIMPLE_SERIES_LOADED":
                    index = 2;
                    break;
            }
            switch (index) {
                // Each branch builds a MapResultListener whose mode equals the index, plus a
                // ContentQuery with its own numeric argument; the listener hands the resulting Map
                // to the adapter.
                case 0: StreamRepository repository = App.instance.getStreamRepository();
                                    MapResultListener listener = new MapResultListener(this, 0);
                                    StreamRepository.runInBackground(this, new ContentQuery(repository, 15), listener);
                                    break;
                case 1: StreamRepository repository2 = App.instance.getStreamRepository();
                                MapResultListener listener2 = new MapResultListener(this, 1);
                                StreamRepository.runInBackground(this, new ContentQuery(repository2, 4), listener2);
                                break;
                case 2: StreamRepository repository3 = App.instance.getStreamRepository();
                                MapResultListener listener3 = new MapResultListener(this, 2);
                                StreamRepository.runInBackground(this, new ContentQuery(repository3, 12), listener3);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a client and its api the screen cannot load anything, so it closes before any
        // field is set.
        if (App.instance.getXtreamClient() == null || App.instance.getXtreamClient().api == null) {
            finish();
            return;
        }
        if (App.instance.pendingCategoryId != null && !App.instance.pendingCategoryId.trim().isEmpty()) {
            this.pendingTarget = App.instance.pendingCategoryId;
            // The shared value is blanked after it is copied, so a later activity does not pick up
            // the same pending category.
            App.instance.pendingCategoryId = "";
        }
        if (App.instance.pendingStreamId != 0) {
            this.pendingCategory = App.instance.pendingStreamId;
            App.instance.pendingStreamId = 0;
        }
    }

    public final void setupGrid(GridView gridView, String action) {
        this.gridView = gridView;
        this.action = action;
        // Focus, click and selection handlers all receive this activity and are told apart only by
        // their numeric mode.
        gridView.setOnFocusChangeListener(new FocusChangeDispatcher(5, this));

        this.gridView.setOnItemClickListener(new ItemClickListener(7, this));
        AdapterView adapterView = this.gridView;
        SpinnerSelectListener spinnerSelectListener = new SpinnerSelectListener(2, this);
        adapterView.setOnItemSelectedListener(spinnerSelectListener);

        Account activeAccount = App.instance.getCurrentAccount();
        // With no current account the grid stays wired but empty, and no fetch or progress
        // indicator starts.
        if (activeAccount == null) {
            showToast("invalid server");
            return;
        }
        int index = -1;
        switch (this.action) {
            case "ACTION_SIMPLE_LIVE_LOADED":
                index = 0;
                break;
            case "ACTION_SIMPLE_VOD_LOADED":
                index = 1;
                break;
            case "ACTION_SIMPLE_SERIES_LOADED":
                index = 2;
                break;
        }
        String contentType;
        // For example, "ACTION_SIMPLE_VOD_LOADED" gives index 1 and contentType "VOD"; an unknown
        // action gives "".
        switch (index) {
            case 0: contentType = "LIVE";
                        break;
            case 1: contentType = "VOD";
                        break;
            case 2: contentType = "SERIES";
                        break;
            default: contentType = "";
                        break;
        }
        // The progress indicator is shown before the request; the ResultDispatcher built below,
        // not this method, handles the fetched result.
        setProgressVisible(true);
        ApiClient apiClient = App.instance.getApiClient();
        String localAccountName = activeAccount.name;
        ResultDispatcher dispatcher = new ResultDispatcher(12, this);
        apiClient.execute(new FetchTask(apiClient, localAccountName, contentType, dispatcher, true));
    }
}
