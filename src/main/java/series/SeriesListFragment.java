/*
 * Lists the series of one category in a grid beside a category strip, and can preselect, and
 * optionally open, one series. The starting category and series id come from the CATEGORY_ID,
 * STREAM_ID and START_CLICKED bundle entries. Without a bundle they come from pending values on
 * App, which are cleared once taken. Choosing a category starts a load. The ids "recent", "all"
 * and "new" use the account history request or repository queries, and any other id uses a
 * per-category fetch. SeriesLoadCallback passes repository results to showSeriesList, which fills
 * the adapter, selects the pending series and updates the empty view.
 */
package series;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.browse.ItemClickListener;
import app.browse.SimpleCategoryFragment;
import app.browse.SwitchCallback;
import app.dispatch.ResultDispatcher;
import app.list.MixedItemAdapter;
import app.ui.ClickRouter;
import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import com.calroria.xtream.api.model.SimpleSeries;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.ora.player.R;

public class SeriesListFragment extends SimpleCategoryFragment {
    public GridView streamsGrid;
    public MixedItemAdapter adapter;
    public String categoryId;
    public int streamId;
    public EmptyView emptyView;
    public boolean startClicked;

    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);


        // Read the initial selection from the fragment's arguments when they are present
        Bundle arguments = this.y;
        if (arguments != null) {
            // If present in the arguments, set the category ID, stream ID and start-clicked flag accordingly
            this.categoryId = arguments.getString("CATEGORY_ID");
            // A missing key gives Bundle's defaults of 0 and false, so such a bundle preselects
            // and opens nothing.
            this.streamId = this.y.getInt("STREAM_ID");
            this.startClicked = this.y.getBoolean("START_CLICKED");
        } else {
            // If not present in the arguments, check for pending category and stream IDs from the application state
            String pendingCategoryId = App.instance.pendingCategoryId;
            if (pendingCategoryId != null && !pendingCategoryId.trim().isEmpty()) {
                this.categoryId = App.instance.pendingCategoryId;
                // Pending values are reset once taken, so a later fragment created without a
                // bundle does not pick them up again.
                App.instance.pendingCategoryId = "";
            }
            int pendingStreamId = App.instance.pendingStreamId;
            if (pendingStreamId != 0) {
                this.streamId = pendingStreamId;
                App.instance.pendingStreamId = 0;
            }
        }
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_series, container, false);
        this.streamsGrid = view.findViewById(R.id.gridStreams);
        this.emptyView = view.findViewById(R.id.emptyView);
        this.emptyView.setRetryListener(new ClickRouter(9, this));
        this.streamsGrid.setOnItemClickListener(new ItemClickListener(4, this));
        // The adapter is kept across view recreation, so the grid shows the earlier items until
        // the next load.
        if (this.adapter == null) {
            this.adapter = new MixedItemAdapter(i(), new ArrayList(), 0);
        }
        this.streamsGrid.setAdapter(this.adapter);
        // Passes the categoryId that z set, so the strip can start on that category.
        initGrid(view.findViewById(R.id.twowayCategory), "ACTION_SIMPLE_SERIES_LOADED", this.categoryId);
        return view;
    }

    @Override
    public final boolean isBackHandled() {
        // In either grid, back on the first item goes to "movies" and back elsewhere jumps to the
        // first item. It returns false only when neither grid has focus, leaving back to the
        // caller.
        if (this.categoryGrid.hasFocus()) {
            if (this.categoryGrid.getSelectedItemPosition() == 0) {
                showItem("movies", false);
            } else {
                this.categoryGrid.setSelection(0);
            }
            return true;
        } else if (!this.streamsGrid.hasFocus()) {
            return false;
        } else {
            if (this.streamsGrid.getSelectedItemPosition() == 0) {
                showItem("movies", false);
            } else {
                this.streamsGrid.setSelection(0);
            }
            return true;
        }
    }

    @Override
    public final void onCategorySelected(SortedCategory category) {
        if (App.instance.getXtreamClient() != null) {
            // Without an Xtream client no category loads. "recent" also needs a current account
            // and queries the history API by account name.
            if (category.getCategoryId().equals("recent")) {
                Account account = App.instance.getCurrentAccount();
                if (account != null) {
                    setProgressVisible(true);
                    ApiClient api = App.instance.getApiClient();
                    api.execute(new ApiRequestTask(api, account.name, new ResultDispatcher(8, this), 0));
                }
            } else if (category.getCategoryId().equals("all")) {
                setProgressVisible(true);
                StreamRepository repository = App.instance.getStreamRepository();
                // Both repository queries report through SeriesLoadCallback, mode 0 here and mode
                // 1 for "new"; the two modes act the same.
                StreamRepository.runInBackground(i(), new ContentQuery(repository, 3), new SeriesLoadCallback(this, 0));
            } else if (category.getCategoryId().equals("new")) {
                setProgressVisible(true);
                StreamRepository repository = App.instance.getStreamRepository();
                StreamRepository.runInBackground(i(), new ContentQuery(repository, 2), new SeriesLoadCallback(this, 1));
            } else {
                loadCategory(category.getCategoryId(), category.getName());
            }
        }
    }

    public final void loadCategory(String categoryId, String categoryName) {
        // A null or blank id falls back to the category grid's selected item, taking its name as
        // well.
        if (categoryId == null || categoryId.trim().isEmpty()) {
            SortedCategory category = (SortedCategory) this.categoryGrid.getSelectedItem();
            categoryId = category.getCategoryId();
            categoryName = category.getName();
        }

        setProgressVisible(true);
        App.instance.getXtreamClient().loadSeries(categoryId, new SwitchCallback(this, 3, categoryName));
    }

    public static void showSeriesList(SeriesListFragment fragment, List shows) {
        fragment.adapter.setItems(shows);
        fragment.adapter.setSelectedPosition(-1);
        // streamId is cleared once its series is found, so later loads in this fragment do not
        // reselect or reopen it. With id 42 at index 3, position 3 is selected.
        if (fragment.streamId != 0) {
            int i = 0;
            while (i < shows.size()) {
                if (((SimpleSeries) shows.get(i)).getId() == fragment.streamId) {
                    fragment.streamsGrid.setSelection(i);
                    fragment.streamsGrid.requestFocus();
                    if (fragment.startClicked) {
                        // With START_CLICKED set, the found item is also clicked through the
                        // grid's listener, with a null view and both position and id equal to i.
                        fragment.streamsGrid.performItemClick(null, i, (long) i);
                    }
                    fragment.streamId = 0;
                    break;
                } else {
                    i++;
                }
            }
        }
        // If no item matched, streamId stays set, so a later load of another category can still
        // select it. The empty view then uses the adapter's new count.
        fragment.emptyView.showSeriesEmpty(fragment.streamsGrid, fragment.adapter.getCount());
    }

}
