/*
 * Base fragment for simple category browsing of live, VOD or series content, selected by an action
 * string. initGrid binds the grid's focus, click and selection listeners and, if a current account
 * exists, fetches categories of the matching type. When a loaded broadcast arrives, a handler
 * calls loadCategoryData, which runs a ContentQuery in the background and feeds the resulting Map
 * to the adapter's counts through MapResultCallback. categoryAdapter has to be assigned before
 * counts can load, since loadCategoryData returns while it is null.
 */
package app.browse;

import android.content.Intent;

import com.jess.ui.TwoWayGridView;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.FetchTask;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;

import app.dispatch.ResultDispatcher;
import app.ui.FocusChangeDispatcher;
import app.ui.MessageTask;
import app.list.MixedListAdapter;
import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import java.util.ArrayList;

import org.ora.player.R;

public class SimpleCategoryFragment extends MenuFragment {
    public MixedListAdapter categoryAdapter;
    public String action;
    public TwoWayGridView categoryGrid;
    public String categoryType;

    /**
     * Returns a new list of three fixed entries, with ids "recent", "all" and "new" in that order
     * and labels taken from string resources.
     */
    public ArrayList buildCategories() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SortedCategory("recent", getString(R.string.recently_watched)));
        arrayList.add(new SortedCategory("all", getString(R.string.all)));
        arrayList.add(new SortedCategory("new", getString(R.string.recently_added)));
        return arrayList;
    }

    /**
     * Does nothing here and is not called from this class.
     */
    public void onCategorySelected(SortedCategory sortedCategory) {
    }

    public final void initGrid(TwoWayGridView twoWayGridView, String action, String categoryType) {
        this.categoryType = categoryType;
        this.categoryGrid = twoWayGridView;
        this.action = action;
        twoWayGridView.setOnFocusChangeListener(new FocusChangeDispatcher(3, this));
        this.categoryGrid.setOnItemClickListener(new MessageTask(23, this));
        this.categoryGrid.setOnItemSelectedListener(new CategoryItemSelectListener(this));
        Account account = App.instance.getCurrentAccount();
        // Without a current account the fetch is skipped and the progress indicator is never
        // shown.
        if (account == null) {
            showToast("invalid server");
            return;
        }
        String type = "";
        String action2 = this.action;
        // A switch on a null String throws a NullPointerException, so action must be set. Any
        // value other than the three listed leaves type empty, and the fetch still runs.
        switch (action2) {
            case "ACTION_SIMPLE_LIVE_LOADED":
                type = "LIVE";
                break;
            case "ACTION_SIMPLE_VOD_LOADED":
                type = "VOD";
                break;
            case "ACTION_SIMPLE_SERIES_LOADED":
                type = "SERIES";
                break;
        }
        setProgressVisible(true);
        ApiClient client = App.instance.getApiClient();
        ResultDispatcher dispatcher = new ResultDispatcher(4, this);
        // The result goes to a ResultDispatcher of kind 4 with this fragment as its owner.
        client.execute(new FetchTask(client, account.name, type, dispatcher, true));
    }

    public final void loadCategoryData() {
        String str = this.action;
        // Returns early while the action is blank or the adapter has not been created yet.
        if (str == null || str.trim().isEmpty() || this.categoryAdapter == null) {
            return;
        }
        String action2 = this.action;
        switch (action2) {
            case "ACTION_SIMPLE_LIVE_LOADED": {
                StreamRepository repository = App.instance.getStreamRepository();
                h.h_2 host = i();
                MapResultCallback callback = new MapResultCallback(this, 0);
                // Each content type runs its own ContentQuery code against the repository, with
                // i() passed as host. The result reaches a MapResultCallback whose kind matches
                // the type.
                StreamRepository.runInBackground(host, new ContentQuery(repository, 15), callback);
                return;
            }
            case "ACTION_SIMPLE_VOD_LOADED": {
                StreamRepository repository = App.instance.getStreamRepository();
                h.h_2 host = i();
                MapResultCallback callback = new MapResultCallback(this, 1);
                StreamRepository.runInBackground(host, new ContentQuery(repository, 4), callback);
                return;
            }
            case "ACTION_SIMPLE_SERIES_LOADED": {
                StreamRepository repository = App.instance.getStreamRepository();
                h.h_2 host = i();
                MapResultCallback callback = new MapResultCallback(this, 2);
                StreamRepository.runInBackground(host, new ContentQuery(repository, 12), callback);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onSimpleLiveStreamsLoad(Intent intent) {
        String action = intent.getAction();
        // All three load handlers only check that the intent has a non-blank action. The reload
        // then follows this fragment's own action field, not the intent's.
        if (action == null || action.trim().isEmpty()) {
            return;
        }
        loadCategoryData();
    }

    @Override
    public void onSimpleSeriesLoad(Intent intent) {
        String action = intent.getAction();
        if (action == null || action.trim().isEmpty()) {
            return;
        }
        loadCategoryData();
    }

    @Override
    public void onSimpleVodLoad(Intent intent) {
        String action = intent.getAction();
        if (action == null || action.trim().isEmpty()) {
            return;
        }
        loadCategoryData();
    }
}
