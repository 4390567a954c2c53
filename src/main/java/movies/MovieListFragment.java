/*
 * Lists the VOD streams of a chosen category in a grid next to the category strip from
 * SimpleCategoryFragment. z reads the category, the stream to re-select and the auto-click flag
 * from the y bundle, or else from pending values on the App instance. K builds the grid and starts
 * the category strip. onCategorySelected sends the special ids "recent", "all" and "new" to their
 * own loaders and every other id through loadCategory. LoadCallback results arrive in
 * populateStreams, which fills the shared adapter and restores the selection.
 */
package movies;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.list.ContentAdapter;

import app.browse.ItemClickListener;
import app.browse.SimpleCategoryFragment;
import app.browse.SwitchCallback;

import app.dispatch.ResultDispatcher;

import app.ui.ClickRouter;

import app.xtream.store.AdultFilter;
import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.EmptyView;

import h.h_2;

import java.util.ArrayList;
import java.util.List;

import org.ora.player.R;

import base.AppState;

public class MovieListFragment extends SimpleCategoryFragment {
    public ContentAdapter adapter;
    public String categoryId;
    public EmptyView emptyView;
    public GridView gridStreams;
    /**
     * Set to 1 or 0 by AdultFilter when a regular category is chosen. StreamMetadataSetter reads
     * it to mark each loaded stream.
     */
    public int isAdultCategory;
    /**
     * 0 means there is no stream to re-select.
     */
    public int selectedStreamId;
    public boolean startClicked;
    public boolean streamsLoaded;

    public static void populateStreams(MovieListFragment movieListFragment, List<SimpleVodStream> list) {
        // The selection is reset to -1 before the search. If the stream id is not in the new list,
        // nothing stays selected.
        movieListFragment.adapter.setItems(list);
        movieListFragment.adapter.loadEpg();
        movieListFragment.adapter.setSelectedPosition(-1);
        // Re-select the stream that was open before, clicking it if requested
        if (movieListFragment.selectedStreamId != 0) {
            // A linear search for the first matching id. For example, with ids 5, 9 and 12 and
            // selectedStreamId 9, position 1 is selected and focused. If startClicked is set, it
            // is also clicked through the grid's ItemClickListener.
            int i = 0;
            while (true) {
                if (i < list.size()) {
                    if (list.get(i).getId() == movieListFragment.selectedStreamId) {
                        movieListFragment.gridStreams.setSelection(i);
                        movieListFragment.gridStreams.requestFocus();
                        if (movieListFragment.startClicked) {
                            movieListFragment.gridStreams.performItemClick(null, i, i);
                        }
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        // The empty view receives the adapter count after the new list was applied, so it reflects
        // the new content.
        movieListFragment.emptyView.showVodEmpty(movieListFragment.gridStreams, movieListFragment.adapter.getCount());
    }

    @Override
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_movies, viewGroup, false);
    }

    @Override
    public final boolean isBackHandled() {
        // Back first moves within the focused grid. From any other position it jumps to position
        // 0, and only from position 0 does it leave for the "movies" item. If neither grid has
        // focus, back is left unhandled.
        if (this.categoryGrid.hasFocus()) {
            if (this.categoryGrid.getSelectedItemPosition() == 0) {
                showItem("movies", false);
            } else {
                this.categoryGrid.setSelection(0);
            }
            return true;
        }
        if (!this.gridStreams.hasFocus()) {
            return false;
        }
        if (this.gridStreams.getSelectedItemPosition() == 0) {
            showItem("movies", false);
        } else {
            this.gridStreams.setSelection(0);
        }
        return true;
    }

    @Override
    public final void K(View view) {
        this.gridStreams = (GridView) view.findViewById(R.id.gridStreams);
        this.emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        this.emptyView.setRetryListener(new ClickRouter(8, this));
        this.gridStreams.setOnItemClickListener(new ItemClickListener(3, this));
        // The adapter is only created when none exists yet, and attached to each new grid.
        if (this.adapter == null) {
            this.adapter = new ContentAdapter(i(), new ArrayList(), 1);
        }
        this.gridStreams.setAdapter(this.adapter);
        // categoryId stays null when neither the y bundle nor the App instance supplied one.
        initGrid((TwoWayGridView) view.findViewById(R.id.twowayCategory), "ACTION_SIMPLE_VOD_LOADED", this.categoryId);
    }

    @Override
    public final void onCategorySelected(SortedCategory sortedCategory) {
        if (App.instance.getXtreamClient() == null) {
            return;
        }
        // "recent" loads through the account's API request, "all" through
        // StreamRepository.loadCategories, and "new" through a background ContentQuery of kind 7.
        // Other ids record the adult flag from the category name and then load the category.
        if (!sortedCategory.getCategoryId().equals("recent")) {
            if (sortedCategory.getCategoryId().equals("all")) {
                setProgressVisible(true);
                App.instance.getStreamRepository().loadCategories(i(), new LoadCallback(this, 0));
                return;
            }
            if (sortedCategory.getCategoryId().equals("new")) {
                setProgressVisible(true);
                StreamRepository repository = App.instance.getStreamRepository();
                h_2 activity = i();
                LoadCallback loadCallback = new LoadCallback(this, 1);
                StreamRepository.runInBackground(activity, new ContentQuery(repository, 7), loadCallback);
                return;
            }
            this.isAdultCategory = AdultFilter.isAdult(sortedCategory.getName()) ? 1 : 0;
            loadCategory(sortedCategory.getCategoryId(), sortedCategory.getName());
            return;
        }
        Account account = App.instance.getCurrentAccount();
        // With no account, "recent" returns before the progress indicator is shown.
        if (account == null) {
            return;
        }
        setProgressVisible(true);
        App.instance.getApiClient().submitRequest(account.name, new ResultDispatcher(6, this));
    }

    @Override
    public void onMoviesWatchingStatusRequired(Intent intent) {
        ContentAdapter contentAdapter = this.adapter;
        if (contentAdapter != null) {
            contentAdapter.loadEpg();
        }
    }

    @Override
    public final void z(Bundle bundle) {
        super.z(bundle);
        // Bundle values take priority. When y is set, the App instance's pending values are
        // neither read nor cleared, and absent keys give 0 and false.
        if (this.y != null) {
            this.categoryId = this.y.getString("CATEGORY_ID");
            this.selectedStreamId = this.y.getInt("STREAM_ID");
            this.startClicked = this.y.getBoolean("START_CLICKED");
            return;
        }
        // Pending values are used once: after copying, the category id is reset to "" and the
        // stream id to 0, so a later fragment does not apply them again. A blank pending id is
        // ignored.
        String str = App.instance.pendingCategoryId;
        if (str != null && !str.trim().isEmpty()) {
            AppState appState = App.instance;
            this.categoryId = appState.pendingCategoryId;
            appState.pendingCategoryId = "";
        }
        int i = App.instance.pendingStreamId;
        if (i != 0) {
            this.selectedStreamId = i;
            App.instance.pendingStreamId = 0;
        }
    }

    public final void loadCategory(String str, String str2) {
        // A null or blank id falls back to the category selected in the category grid. Its name
        // replaces the name passed in.
        if (str == null || str.trim().isEmpty()) {
            SortedCategory sortedCategory = (SortedCategory) this.categoryGrid.getSelectedItem();
            String categoryId = sortedCategory.getCategoryId();
            str2 = sortedCategory.getName();
            str = categoryId;
        }
        setProgressVisible(true);
        App.instance.getXtreamClient().loadVodStreams(str, new SwitchCallback(this, 2, str2));
    }
}
