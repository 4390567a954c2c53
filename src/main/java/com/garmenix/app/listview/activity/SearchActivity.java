/*
 * Lets the user search live channels, movies or series: a nav bar picks the content kind, a
 * category strip narrows it, and a text field supplies the query. Each nav key passed to
 * handleAction rebuilds the results grid for that kind, records it in currentTab and searchType,
 * and starts a content load when the cached list for that kind is empty. loadCategories fetches
 * the categories for the current searchType, populateCategories shows them behind an "All" entry,
 * and runSearch sends the query and selected category to a background executor. openStream sends a
 * picked result to the player or detail screen for its type.
 */
package com.garmenix.app.listview.activity;

import adapters.CategoryAdapter;
import adapters.StreamGridAdapter;
import adapters.StreamListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.G_2;

import base.CategoryListener;
import base.FocusListener;
import base.LoadCallback;
import base.NavigationActivity;
import base.ResultClickListener;
import base.ResultSelectListener;
import base.SearchCallback;

import callbacks.ActivityCallback;

import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.listview.activity.movies.SingleMovieActivity;
import com.garmenix.app.listview.activity.series.SingleSeriesActivity;

import common.BaseListAdapter;

import d.h;

import data.SearchRepository;

import helpers.EditorActionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import listeners.LongClickListener;

import tasks.CategorySearchTask;
import tasks.SearchTask;

public class SearchActivity extends NavigationActivity {

    /**
     * Fallback when the intent has no SEARCH_TYPE extra; 0 matches no case in onCreate's switch,
     * so the screen opens on the live tab.
     */
    public static final int DEFAULT_SEARCH_TYPE = 0;

    public TwoWayGridView categoryGrid;
    public CategoryAdapter categoryAdapter;
    public GridView resultsGrid;
    public BaseListAdapter resultsAdapter;
    /**
     * Holds 1 for live, 2 for movies and 3 for series once a tab is chosen; loadCategories uses it
     * to pick which categories to fetch.
     */
    public int searchType;
    /**
     * Uses the same 1/2/3 coding as searchType and is read by runSearch; it stays 0 until
     * handleAction picks a tab, and runSearch searches nothing while it is 0.
     */
    public int currentTab = 0;
    public EditText searchInput;

    /**
     * Cached results per kind; handleAction skips the load for any kind whose list already holds
     * items.
     */
    public List movieResults;
    public List seriesResults;
    public List liveResults;

    public final h resultLauncher = r(new G_2(2), new ActivityCallback(this, 19));

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        searchType = getIntent().getIntExtra("SEARCH_TYPE", DEFAULT_SEARCH_TYPE);

        FrameLayout container = findViewById(R.id.layout_content);
        View contentView = getLayoutInflater().inflate(R.layout.search, null);
        container.addView(contentView);

        categoryGrid = findViewById(R.id.categoryGrid);
        LinearLayout sidebar= findViewById(R.id.sidebar);
        resultsGrid     = findViewById(R.id.grid);
        searchInput     = findViewById(R.id.search);

        searchInput.setOnEditorActionListener(new EditorActionHandler(this, 2));

        // Search button
        findViewById(R.id.search_btn).setOnClickListener(new com.google.android.material.datepicker.k_2(this, 16));

        // Setup nav buttons
        navContainer.removeAllViews();

        // The third argument of each button is the action key that handleAction switches on.
        addNavButton("Back", R.drawable.back, "back");
        addNavDivider();
        addNavButton("Live TV", R.drawable.search_livetv, "search_live");
        addNavButton("Movies", R.drawable.search_movies, "search_movies");
        addNavButton("Series", R.drawable.search_series_white_48, "search_series");

        // Maps the intent's type to a nav key: 3 gives series, 2 gives movies, and any other value
        // (including the default 0 and 1) gives live.
        switch (searchType) {
            case 3:
                selectNavItem("search_series", true);
                break;
            case 2:
                selectNavItem("search_movies", true);
                break;
            default:
                selectNavItem("search_live", true);
                break;
        }
    }

    @Override
    public final void handleAction(String action) {
        // Back returns before the query field is cleared, so only tab switches wipe the typed
        // text.
        if (action.equals("back")) {
            finish();
            return;
        }

        // The query is cleared because the results grid is rebuilt for the new kind; an unknown
        // key clears the text but leaves the grid as it was.
        searchInput.setText("");
        switch (action) {
            case "search_live":
                currentTab = 1;
                // Live results use a single-column list with scrollbars hidden and their own
                // listener variants, while movies and series share the five-column setup in
                // configureResultsGrid.
                resultsAdapter = new StreamListAdapter(this, new ArrayList(), 1);
                resultsGrid.setVerticalScrollBarEnabled(false);
                resultsGrid.setHorizontalScrollBarEnabled(false);
                resultsGrid.setOnItemLongClickListener(new LongClickListener(5));
                resultsGrid.setOnFocusChangeListener(new FocusListener(this, 1));
                resultsGrid.setOnItemClickListener(new ResultClickListener(this, 1));
                resultsGrid.setOnItemSelectedListener(new ResultSelectListener(this, 1));
                resultsGrid.setNumColumns(1);
                resultsGrid.setAdapter(resultsAdapter);
                // -1 leaves no row highlighted in the fresh adapter.
                resultsAdapter.setSelectedIndex(-1);
                searchType = 1;

                // Load results if they have not been already
                if (liveResults == null || liveResults.isEmpty()) {
                    showLoading(true);
                    App.instance.contentLoader().loadLiveStreams("", new LoadCallback(this, 0));
                }
                break;

            case "search_movies":
                currentTab = 2;
                // StreamGridAdapter gets 0 here and 2 for series, so one adapter class serves both
                // grid kinds.
                resultsAdapter = new StreamGridAdapter(this, new ArrayList(), 0);
                configureResultsGrid();
                resultsGrid.setAdapter(resultsAdapter);
                searchType = 2;

                // Load results if they have not been already
                if (movieResults == null || movieResults.isEmpty()) {
                    showLoading(true);
                    App.instance.contentLoader().loadMovies("", new LoadCallback(this, 1));
                }

                break;

            case "search_series":
                currentTab = 3;
                resultsAdapter = new StreamGridAdapter(this, new ArrayList(), 2);
                configureResultsGrid();
                resultsGrid.setAdapter(resultsAdapter);
                searchType = 3;

                // Load results if they have not been already
                if (seriesResults == null || seriesResults.isEmpty()) {
                    showLoading(true);
                    App.instance.contentLoader().loadSeries("", new LoadCallback(this, 2));
                }
                break;
        }
    }

    /**
     * Attaches the category-strip listeners, then fetches categories for searchType; a searchType
     * outside 1 to 3 attaches the listeners but fetches nothing and leaves the loading indicator
     * off.
     */
    public final void loadCategories() {
        // Set listeners
        categoryGrid.setOnFocusChangeListener(new FocusListener(this, 0));
        categoryGrid.setOnItemClickListener(new CategoryListener(this));
        categoryGrid.setOnItemSelectedListener(new CategoryListener(this));

        switch (searchType) {
            case 1:
                showLoading(true);
                App.instance.contentLoader().loadLiveCategories(new LoadCallback(this, 3));
                break;
            case 2:
                showLoading(true);
                App.instance.contentLoader().loadMovieCategories(new LoadCallback(this, 4));
                break;
            case 3:
                showLoading(true);
                App.instance.contentLoader().loadSeriesCategories(new LoadCallback(this, 5));
                break;
        }
    }

    /**
     * Static so callbacks can hand in the activity; results that arrive after the activity is
     * finishing or destroyed are dropped, since its views are no longer shown.
     */
    public static void populateCategories(SearchActivity activity, List categories) {
        if(activity.isFinishing() || activity.isDestroyed()){
            return;
        }

        // Null is treated as an empty list, so the strip still shows the All entry.
        if (categories == null) {
            categories = new ArrayList();
        }

        // Copies the input so later changes to the caller's list do not reach the adapter.
        categories = new ArrayList(categories);

        List tmp = new ArrayList();
        // The "all" id is the value runSearch checks for a whole-catalogue search; with 4
        // categories the strip gets 5 items, All at index 0.
        tmp.add(new BaseCategory("all", "** All **"));
        tmp.addAll(categories);

        // The adapter is created and bound to the grid once; later calls swap its items instead of
        // rebinding.
        if (activity.categoryAdapter == null) {
            activity.categoryAdapter = new CategoryAdapter(activity, new ArrayList(tmp));
            activity.categoryGrid.setAdapter(activity.categoryAdapter);
        } else {
            activity.categoryAdapter.setItems(tmp);
        }

        // Clears the highlight, since an old index may not match the new list.
        activity.categoryAdapter.setActiveIndex(-1);
    }

    /**
     * Shared grid setup for movies and series: five columns, vertical scrolling, click and select
     * variant 0 and long-click variant 4, where live uses 1 and 5.
     */
    public final void configureResultsGrid() {
        resultsGrid.setVerticalScrollBarEnabled(true);
        resultsGrid.setHorizontalScrollBarEnabled(false);
        resultsGrid.setOnItemLongClickListener(new LongClickListener(4));
        resultsGrid.setOnItemClickListener(new ResultClickListener(this, 0));
        resultsGrid.setOnItemSelectedListener(new ResultSelectListener(this, 0));

        resultsGrid.setNumColumns(5);
    }

    public static void runSearch(SearchActivity activity) {
        String query = activity.searchInput.getText().toString();
        // A blank or whitespace-only query empties the results without starting a task.
        if (query == null || query.trim().isEmpty()) {
            activity.resultsAdapter.setItems(new ArrayList());
            return;
        }

        // Get current category id
        Object seleted = activity.categoryGrid.getSelectedItem();
        // Stays empty when nothing in the strip is selected; "" is not "all", so the search then
        // takes the per-category branch with an empty id.
        String catId = "";
        if (seleted instanceof BaseCategory) {
            catId = ((BaseCategory) seleted).getCategoryId();
        }

        // Each tab uses a whole-catalogue SearchTask when "all" is selected and a
        // CategorySearchTask otherwise; the callback number and trailing integer differ per
        // branch, e.g. movies with All selected uses callback 2 and value 4.
        switch (activity.currentTab) {
            case 1:
                if (catId.equals("all")) {
                    SearchRepository repository = App.instance.searchRepository();
                    // Tasks go to the repository's executor, so the search runs off the calling
                    // thread and results return through the SearchCallback.
                    SearchTask task = new SearchTask(repository, query, new SearchCallback(activity, 0), 2);
                    ((ExecutorService) repository.executor).submit(task);
                } else {
                    SearchRepository repository = App.instance.searchRepository();
                    CategorySearchTask task = new CategorySearchTask(repository, catId, query, new SearchCallback(activity, 1), 1);
                    ((ExecutorService) repository.executor).submit(task);
                }
                break;

            case 2:
                if (catId.equals("all")) {
                    SearchRepository repository = App.instance.searchRepository();
                    SearchTask task = new SearchTask(repository, query, new SearchCallback(activity, 2), 4);
                    ((ExecutorService) repository.executor).submit(task);
                } else {
                    SearchRepository repository = App.instance.searchRepository();
                    CategorySearchTask task = new CategorySearchTask(repository, catId, query, new SearchCallback(activity, 3), 2);
                    ((ExecutorService) repository.executor).submit(task);
                }
                break;

            case 3:
                if (catId.equals("all")) {
                    SearchRepository repository = App.instance.searchRepository();
                    SearchTask task = new SearchTask(repository, query, new SearchCallback(activity, 4), 3);
                    ((ExecutorService) repository.executor).submit(task);
                } else {
                    SearchRepository repository = App.instance.searchRepository();
                    CategorySearchTask task = new CategorySearchTask(repository, catId, query, new SearchCallback(activity, 5), 0);
                    ((ExecutorService) repository.executor).submit(task);
                }
        }
    }

    /**
     * Only the three simple stream types are handled; any other IBaseStream starts nothing.
     */
    public final void openStream(final IBaseStream stream) {
        // If its a live stream then the category and the id are set in the app data, then go to the live stream activity to play
        if (stream instanceof SimpleLiveStream) {
            // The live screen's selection is passed through App fields rather than intent extras,
            // with the id stored as a string.
            App.instance.selectedCategoryId = stream.getCategoryId();
            App.instance.selectedStreamId = stream.getId().toString();
            startActivity(new Intent(this, LiveStreamsActivity.class));

            // Otherwise set the current stream and go to appropriate activity
        } else if (stream instanceof SimpleVodStream) {
            // The summary is wrapped in a full VodStream and stored in a static field before the
            // intent is sent, since the intent carries no extras.
            SingleMovieActivity.currentMovie = new VodStream((SimpleVodStream) stream);
            startActivity(new Intent(this, SingleMovieActivity.class));
        } else if (stream instanceof SimpleSeries) {
            // Series use the same static-field hand-off, with a Series built from the summary.
            SingleSeriesActivity.currentSeries = new Series((SimpleSeries) stream);
            startActivity(new Intent(this, SingleSeriesActivity.class));
        }
    }
}
