/*
 * Searches the local stream repository for one kind of content (live, movies or series) as the
 * user types or speaks, and hands a picked result to the matching browse section. A side menu
 * picks the kind: onMenuViewReady installs a fresh adapter and grid layout and records searchMode,
 * which performSearch later switches on to start a background SearchTask. Edits are delayed by
 * SearchTextWatcher, and voice input fills the field through handleActivityResult. Results return
 * through SearchResultCallback into resultsAdapter, whichever adapter is current when they arrive.
 * Choosing a result stores its category and id as pending values on App.instance before switching
 * section.
 */
package app.browse;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import app.list.ItemListAdapter;
import app.list.MixedListAdapter;
import app.list.ContentAdapter;
import app.list.MixedItemAdapter;
import app.ui.ClickRouter;
import ui.dialog.SearchEditorActionListener;
import app.xtream.store.StreamRepository;
import app.xtream.store.SearchTask;

import org.ora.player.R;

import java.util.ArrayList;

public class SearchFragment extends SimpleCategoryFragment {

    public EditText searchField;

    public GridView resultsGrid;

    public ItemListAdapter resultsAdapter;

    /**
     * Empty until a mode is chosen; performSearch starts no task while it matches none of the
     * three actions.
     */
    public String searchMode = "";

    /**
     * Owned by SearchTextWatcher, which cancels and replaces it on each edit.
     */
    public Handler searchHandler;

    public final h1.m_2 resultLauncher =
            (h1.m_2) N(new f.a_2(1), this::handleActivityResult);

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    /**
     * Wires the field to the delayed search watcher and the voice button, then rebuilds the menu
     * as back, a separator and three search modes, and opens search_live.
     */
    @Override
    public final void K(View view) {
        resultsGrid = view.findViewById(R.id.gridStreams);
        searchField = view.findViewById(R.id.txtSearch);
        searchField.addTextChangedListener(new SearchTextWatcher(0, this));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(1, this));

        view.findViewById(R.id.btnVoiceInput).setOnClickListener(new ClickRouter(7, this));

        // menu
        clearMenu();

        addMenuItem(p(R.string.back), R.drawable.ic_back, "back");
        addSeparator();

        addMenuItem(p(R.string.live_tv), R.drawable.ic_live, "search_live");
        addMenuItem(p(R.string.movies), R.drawable.ic_movies, "search_movies");
        addMenuItem(p(R.string.series), R.drawable.ic_series, "search_series");
        showItem("search_live", true);

        // Progress starts visible when repository calls are still pending;
        // onAllStreamsLoadComplete hides it.
        setProgressVisible(App.instance.getStreamRepository().hasPendingCalls());
    }

    /**
     * Back is always consumed and returns to the live section.
     */
    @Override
    public final boolean isBackHandled() {
        selectItem("live", true);
        return true;
    }

    /**
     * A null or blank tag is ignored and "back" returns to live. Any mode tag first clears the
     * field, which also fires the text watcher, and then installs a new empty adapter, so earlier
     * results are dropped. Live uses one column without scrollbars; movies and series use
     * configureGrid. When X is non-null, the category strip inside it is rebuilt for the mode's
     * action with no preset category.
     */
    @Override
    public final void onMenuViewReady(View v) {
        Object tagObject = v.getTag();
        if (tagObject != null && !tagObject.toString().trim().isEmpty()) {
            if (tagObject.toString().equals("back")) {
                this.selectItem("live", true);
                return;
            }
            searchField.setText("");
            String tag = tagObject.toString();
            switch (tag) {
            case "search_live":
                searchMode = "ACTION_SIMPLE_LIVE_LOADED";
                resultsAdapter = new MixedListAdapter(i(), new ArrayList<>());
                resultsGrid.setVerticalScrollBarEnabled(false);
                resultsGrid.setHorizontalScrollBarEnabled(false);
                resultsGrid.setOnItemLongClickListener(new ItemLongClickListener(3));
                resultsGrid.setOnItemClickListener(new SearchItemClickListener(this, 1));
                resultsGrid.setNumColumns(1);
                resultsGrid.setAdapter(resultsAdapter);
                resultsAdapter.setSelectedPosition(-1);
                if (X != null) {
                    // update category tab
                    TwoWayGridView categoryGrid = X.findViewById(R.id.twowayCategory);
                    initGrid(categoryGrid, "ACTION_SIMPLE_LIVE_LOADED", null);
                }
                break;
            case "search_movies":
                searchMode = "ACTION_SIMPLE_VOD_LOADED";
                resultsAdapter = new ContentAdapter(i(), new ArrayList<>(), 1);
                configureGrid();
                resultsGrid.setAdapter(resultsAdapter);
                if (X != null) {
                    // update category tab
                    TwoWayGridView categoryGrid = X.findViewById(R.id.twowayCategory);
                    initGrid(categoryGrid, "ACTION_SIMPLE_VOD_LOADED", null);
                }
                break;
            case "search_series":
                searchMode = "ACTION_SIMPLE_SERIES_LOADED";
                resultsAdapter = new MixedItemAdapter(i(), new ArrayList<>(), 0);
                configureGrid();
                resultsGrid.setAdapter(resultsAdapter);
                if (X != null) {
                    // update category tab
                    TwoWayGridView categoryGrid = X.findViewById(R.id.twowayCategory);
                    initGrid(categoryGrid, "ACTION_SIMPLE_SERIES_LOADED", null);
                }
                break;
        }
        }
    }

    /**
     * Only "all" is offered here; performSearch turns it into a null category, meaning no category
     * filter is passed.
     */
    @Override
    public final ArrayList<SortedCategory> buildCategories() {
        ArrayList<SortedCategory> categories = new ArrayList<>();
        categories.add(new SortedCategory("all", p(R.string.all)));
        return categories;
    }

    @Override
    public final void onCategorySelected(SortedCategory category) {
        performSearch();
    }

    /**
     * Does nothing before the category strip exists. A blank query clears the results, while a
     * one-character query leaves the old results in place; the length is measured before trimming,
     * so " a" passes. For example, "News" in movies mode with "all" selected starts
     * SearchTask(repository, null, "news", 0) with callback type 1.
     */
    public void performSearch() {
        if (categoryGrid == null) {
            return;
        }

        String query = searchField.getText().toString();
        if (query == null || query.trim().isEmpty()) {
            resultsAdapter.setItems(new ArrayList<>());
            return;
        }

        if (query.length() < 2) {
            return;
        }

        Object item = categoryGrid.getSelectedItem();
        // A selected item that is not a BaseCategory leaves the id as "", which is passed on
        // unchanged.
        String categoryId = "";
        if (item instanceof BaseCategory) {
            categoryId = ((BaseCategory) item).getCategoryId();
        }
        if (categoryId == null) {
            categoryId = "all";
        }
        switch (searchMode) {
        case "ACTION_SIMPLE_LIVE_LOADED":
            if (categoryId.equals("all")) {
                categoryId = null;
            }
            StreamRepository.runInBackground(i(),
                    new SearchTask(App.instance.getStreamRepository(), categoryId, query.toLowerCase(), 2),
                    new SearchResultCallback(this, 0));
            break;
        case "ACTION_SIMPLE_VOD_LOADED":
            if (categoryId.equals("all")) {
                categoryId = null;
            }
            StreamRepository.runInBackground(i(),
                    new SearchTask(App.instance.getStreamRepository(), categoryId, query.toLowerCase(), 0),
                    new SearchResultCallback(this, 1));
            break;
        case "ACTION_SIMPLE_SERIES_LOADED":
            if (categoryId.equals("all")) {
                categoryId = null;
            }
            StreamRepository.runInBackground(i(),
                    new SearchTask(App.instance.getStreamRepository(), categoryId, query.toLowerCase(), 1),
                    new SearchResultCallback(this, 2));
            break;
        }
    }

    private void handleActivityResult(Object result) {
        // Voice input: the first recognised phrase becomes the query, and the text watcher starts
        // the search. -1 is RESULT_OK.
        e.a_2 activityResult = (e.a_2) result;
        if (activityResult.t == -1 && activityResult.u != null && searchField != null) {
            ArrayList<String> results = activityResult.u.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (results != null && !results.isEmpty()) {
                searchField.setText(results.get(0));
            }
        }
    }

    @Override
    public void onAllStreamsLoadComplete(Intent payload) {
        setProgressVisible(false);
    }

    /**
     * Movies and series share this five-column layout with a vertical scrollbar, long-click kind 2
     * and click type 0.
     */
    public final void configureGrid() {
        resultsGrid.setVerticalScrollBarEnabled(true);
        resultsGrid.setHorizontalScrollBarEnabled(false);
        resultsGrid.setOnItemLongClickListener(new ItemLongClickListener(2));
        resultsGrid.setOnItemClickListener(new SearchItemClickListener(this, 0));
        resultsGrid.setNumColumns(5);
    }

    /**
     * The pending values are written before switching, so the target section can read them in its
     * z. Live is tested first; a stream matching none of the three types still writes the pending
     * values but switches nothing.
     */
    public final void onStreamSelected(IBaseStream stream) {
        App.instance.pendingCategoryId = stream.getCategoryId();
        App.instance.pendingStreamId = stream.getId();

        if (stream instanceof SimpleLiveStream) {
            selectItem("live", true);
        } else if (stream instanceof SimpleVodStream) {
            selectItem("movies", true);
        } else if (stream instanceof SimpleSeries) {
            selectItem("series", true);
        }
    }
}
