/*
 * Base for list screens that fetch category data for one content type and then fill in
 * per-category counts. A subclass calls bindList with its ListView and one of three action names.
 * bindList attaches the listeners, maps the action to LIVE, VOD or SERIES, shows progress and runs
 * a FetchTask whose results go to a ResultDispatcher. When the all-streams load completes,
 * loadData runs a background repository query, and MapResultCallback passes the resulting map to
 * the adapter. Both paths read actionName, so bindList must run first; loadData also needs an
 * adapter that already holds rows.
 */
package app.hub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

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

public abstract class BaseListActivity extends EdgeToEdgeActivity  {
    /**
     * Set by subclasses; loadData does nothing while it is null or empty, and MapResultCallback
     * writes counts into it.
     */
    public MixedListAdapter adapter;

    /**
     * Set by bindList; in the handled cases it is one of the three ACTION_SIMPLE_*_LOADED names,
     * and it chooses both the fetch type and the count query.
     */
    public String actionName;
    public ListView listView;
    public abstract void onCategorySelected(SortedCategory category);

    @Override
    public final void onAllStreamsLoadComplete(Intent intent) {
        String action = intent.getAction();
        // Any non-blank action triggers a reload; the intent's action is not compared, so the kind
        // of reload still comes from actionName.
        if (action != null && !action.trim().isEmpty()) {
            loadData();
        }
    }

    public final void bindList(ListView listView, String actionName) {
        this.listView = listView;
        this.actionName = actionName;
        listView.setOnFocusChangeListener(new FocusChangeDispatcher(8, this));
        this.listView.setOnItemClickListener(new ItemClickListener(12, this));
        this.listView.setOnItemSelectedListener(new SpinnerSelectListener(6, this));
        Account account = App.instance.getCurrentAccount();
        // Without an account no fetch starts and progress stays hidden, but the three listeners
        // above are already attached.
        if (account == null) {
            showToast("invalid server");
            return;
        }
        String action = this.actionName;
        action.getClass();
        String typeForChannel;
        switch (action) {
            case "ACTION_SIMPLE_LIVE_LOADED":
                typeForChannel = "LIVE";
                break;
            case "ACTION_SIMPLE_VOD_LOADED":
                typeForChannel = "VOD";
                break;
            case "ACTION_SIMPLE_SERIES_LOADED":
                typeForChannel = "SERIES";
                break;
            default:
                // An unrecognised action gets an empty type string, and the fetch below still runs
                // with it.
                typeForChannel = "";
                break;
        }
        setProgressVisible(true);
        ApiClient client = App.instance.getApiClient();
        client.execute(new FetchTask(client, account.name, typeForChannel, new ResultDispatcher(20, this), true));
    }

    public final void loadData() {
        String currentAction = this.actionName;
        // Returns early unless an action is set and the adapter exists with a count above zero; an
        // adapter with zero rows gets no query.
        if (currentAction == null || currentAction.trim().isEmpty() || this.adapter == null || this.adapter.getCount() <= 0) {
            return;
        }
        String action = this.actionName;
        action.getClass();
        switch (action) {
            case "ACTION_SIMPLE_LIVE_LOADED": {
                StreamRepository repository = App.instance.getStreamRepository();
                MapResultCallback callback = new MapResultCallback(this, 0);
                // The query code and callback mode differ per type (15 with 0, 4 with 1, 12 with
                // 2), and every callback mode calls updateCounts the same way.
                StreamRepository.runInBackground(this, new ContentQuery(repository, 15), callback);
                return;
            }
            case "ACTION_SIMPLE_VOD_LOADED": {
                StreamRepository repository = App.instance.getStreamRepository();
                MapResultCallback callback = new MapResultCallback(this, 1);
                StreamRepository.runInBackground(this, new ContentQuery(repository, 4), callback);
                return;
            }
            case "ACTION_SIMPLE_SERIES_LOADED": {
                StreamRepository repository = App.instance.getStreamRepository();
                MapResultCallback callback = new MapResultCallback(this, 2);
                StreamRepository.runInBackground(this, new ContentQuery(repository, 12), callback);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the screen when no account is selected; finish() only schedules the close, so
        // subclass code after super.onCreate still runs.
        if (App.instance.getCurrentAccount() == null) {
            finish();
        }
    }
}
