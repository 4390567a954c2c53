/*
 * Search screen for live channels, movies and series. A sidebar choice sets currentSearchKind and
 * searchType and installs a list adapter and grid layout for that kind. loadContent then asks the
 * server for that kind's categories through the Xtream client, and populateCategories shows them
 * behind a leading All entry. performSearch combines the typed query with the selected category
 * and runs a SearchTask on the stream repository in the background, reporting to a
 * SearchResultListener. openStream hands a chosen result to the live, movie or series screen, and
 * performSearch does nothing until a sidebar choice has created streamAdapter.
 */
package com.garmenix.stb.vcompact.activity;

import app.ui.FocusChangeDispatcher;
import app.ui.ClickRouter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.list.ContentAdapter;
import app.list.ItemListAdapter;
import app.list.MixedItemAdapter;
import app.list.MixedListAdapter;

import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.BaseCategory;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;

import e.h_2;

import f.a_2;

import app.browse.ItemLongClickListener;
import app.browse.SearchTextWatcher;

import java.util.ArrayList;
import java.util.List;

import app.listeners.SidebarActivity;
import app.listeners.SearchListener;
import app.listeners.StreamItemClickListener;
import app.listeners.SearchResultListener;
import app.listeners.SearchCallback;

import org.ora.player.R;

import app.xtream.store.Account;
import app.xtream.store.SearchTask;
import app.xtream.store.StreamRepository;

import app.xtream.XtreamApi;
import app.xtream.XtreamClient;
import app.xtream.ContentCallback;
import app.xtream.MediaCallback;

import ui.dialog.SearchEditorActionListener;

public class SearchActivity extends SidebarActivity {

    public static final int defaultMode;
    public GridView streamGrid;
    public TwoWayGridView categorySpinner;
    public ItemListAdapter streamAdapter;
    public MixedListAdapter categoryAdapter;
    public EditText searchInput;
    /**
     * Kind whose categories loadContent fetches. It is set from the SEARCH_TYPE extra in onCreate
     * and again, with the same value as currentSearchKind, on each sidebar choice.
     */
    public int searchType;

    /** 1 = live, 2 = movies, 3 = series */
    public int currentSearchKind = 0;

    public Handler handler;

    /**
     * Built as a field initializer, so it exists before onCreate runs.
     */
    public final h_2<Intent> voiceLauncher =
            q(new a_2(1), new SearchListener(this));

    static {
        defaultMode = 0;
    }

    @Override
    public final void onMenuItemSelected(String id) {
        // Back finishes before the input is cleared or the client checked.
        if (id.equals("back")) {
            finish();
            return;
        }

        searchInput.setText("");
        // loadContent calls methods on the client, so without one the screen closes instead.
        if (App.instance.getXtreamClient() == null) {
            finish();
            return;
        }

        switch (id) {
            case "search_live": {
                currentSearchKind = 1;

                // Live results use a single-column list with scrollbars off, long-click mode 5 and
                // click mode 1, unlike the five-column grid that configureGrid sets for movies and
                // series.
                streamAdapter = new MixedListAdapter(this, new ArrayList<>());
                streamGrid.setVerticalScrollBarEnabled(false);
                streamGrid.setHorizontalScrollBarEnabled(false);

                streamGrid.setOnItemLongClickListener(new ItemLongClickListener(5));

                streamGrid.setOnItemClickListener(new StreamItemClickListener(this, 1));

                streamGrid.setNumColumns(1);
                streamGrid.setAdapter(streamAdapter);

                streamAdapter.setSelectedPosition(-1);

                searchType = 1;
                loadContent();
                break;
            }

            case "search_movies": {
                currentSearchKind = 2;

                streamAdapter = new ContentAdapter(this, new ArrayList<>(), 1);
                configureGrid();
                streamGrid.setAdapter(streamAdapter);

                searchType = 2;
                loadContent();
                break;
            }

            case "search_series": {
                currentSearchKind = 3;

                streamAdapter = new MixedItemAdapter(this, new ArrayList<>(), 0);
                configureGrid();
                streamGrid.setAdapter(streamAdapter);

                searchType = 3;
                loadContent();
                break;
            }
        }
    }

    @Override
    public final void onMoviesWatchingStatusRequired(Intent intent) {
        // Only hides the progress indicator; the intent is not read.
        setProgressVisible(false);
    }

    /** Builds category list and wires adapter. */
    public static void populateCategories(SearchActivity a, List<? extends BaseCategory> cats) {
        // A result that comes back after the screen started closing is dropped.
        if (a.isFinishing() || a.isDestroyed()) return;
        List<? extends BaseCategory> safeCats = cats == null ? new ArrayList<>() : cats;

        List<BaseCategory> fullList = new ArrayList<>();
        // An All entry is always first: three server categories give four items with All at index
        // 0, and a null or empty list still leaves just All.
        fullList.add(new BaseCategory("all", a.getString(R.string.all)));
        fullList.addAll(new ArrayList<>(safeCats));

        // The first call creates the adapter and attaches it to the category strip; later calls
        // only swap its items, keeping the same adapter.
        if (a.categoryAdapter == null) {
            a.categoryAdapter = new MixedListAdapter(a, new ArrayList<>(fullList), 0, (byte) 0);
            a.categorySpinner.setAdapter(a.categoryAdapter);
        } else {
            a.categoryAdapter.setItems(fullList);
        }

        a.categoryAdapter.setSelectedPosition(-1);
    }

    public final void performSearch() {
        // Returns early until onCreate has found the input and a sidebar choice has created
        // streamAdapter.
        if (searchInput == null || streamAdapter == null) return;

        String query = searchInput.getText().toString();
        // A blank query empties the result list, while a one-character query returns without
        // touching it, so earlier results stay. The length check runs on the untrimmed text, so a
        // space followed by one letter already passes.
        if (query == null || query.trim().isEmpty()) {
            streamAdapter.setItems(new ArrayList<>());
            return;
        }
        if (query.length() < 2) return;

        Object selected = categorySpinner.getSelectedItem();
        // With no BaseCategory selected the id is an empty string. A null id is treated as all,
        // which each branch below turns into a null category filter.
        String categoryId = (selected instanceof BaseCategory) ? ((BaseCategory) selected).getCategoryId() : "";
        if (categoryId == null) categoryId = "all";

        // Each branch lower-cases the query, shows progress and runs a SearchTask in the
        // background. The kind code given to SearchTask differs from currentSearchKind: live 1
        // passes 2, movies 2 passes 0 and series 3 passes 1, while the listener gets
        // currentSearchKind itself; kind 0 runs nothing.
        if (currentSearchKind == 1) {
            String catFilter = "all".equals(categoryId) ? null : categoryId;
            setProgressVisible(true);

            StreamRepository repo = App.instance.getStreamRepository();
            String q = query.toLowerCase();
            SearchResultListener l = new SearchResultListener(this, 1);
            StreamRepository.runInBackground(this, new SearchTask(repo, catFilter, q, 2), l);
            return;
        }
        if (currentSearchKind == 2) {
            String catFilter = "all".equals(categoryId) ? null : categoryId;
            setProgressVisible(true);
            StreamRepository repo = App.instance.getStreamRepository();
            String q = query.toLowerCase();
            SearchResultListener l = new SearchResultListener(this, 2);
            StreamRepository.runInBackground(this, new SearchTask(repo, catFilter, q, 0), l);
            return;
        }
        if (currentSearchKind == 3) {
            final String catFilter = "all".equals(categoryId) ? null : categoryId;
            setProgressVisible(true);
            StreamRepository repo = App.instance.getStreamRepository();
            String q = query.toLowerCase();
            SearchResultListener l = new SearchResultListener(this, 3);
            StreamRepository.runInBackground(this, new SearchTask(repo, catFilter, q, 1), l);
            return;
        }
    }

    public final void loadContent() {
        // Listeners on the category strip are set again on each call, replacing those of the
        // previous kind.
        categorySpinner.setOnFocusChangeListener(new FocusChangeDispatcher(7,this));
        categorySpinner.setOnItemClickListener(new SearchListener(this));
        categorySpinner.setOnItemSelectedListener(new SearchResultListener(this, 0));

        // Progress is shown before each request is sent; searchType values outside 1 to 3 load
        // nothing.
        switch (searchType) {
            case 1: {
                setProgressVisible(true);
                // Live categories go through the client's own method. Movies and series call the
                // API directly with the username and password from the client's account and
                // enqueue the call. Their SearchCallback, with codes 0, 1 and 2 per kind, is
                // wrapped in a MediaCallback or ContentCallback bound to the client.
                App.instance.getXtreamClient().loadLiveCategories(new SearchCallback(this, 0));
                break;
            }

            case 2: {
                setProgressVisible(true);
                XtreamClient client = App.instance.getXtreamClient();
                SearchCallback cb = new SearchCallback(this, 1);
                XtreamApi api = client.api;
                Account cfg = client.config;
                api.getVodCategories(cfg.username, cfg.password).enqueue(new MediaCallback(client, cb, 4));
                break;
            }

            case 3: {
                setProgressVisible(true);
                XtreamClient client = App.instance.getXtreamClient();
                SearchCallback cb = new SearchCallback(this, 2);
                XtreamApi api = client.api;
                Account cfg = client.config;
                api.getSeriesCategories(cfg.username, cfg.password).enqueue(new ContentCallback(client, cb, 1));
                break;
            }
        }
    }

    public final void configureGrid() {
        streamGrid.setVerticalScrollBarEnabled(true);
        streamGrid.setHorizontalScrollBarEnabled(false);

        // Shared by the movie and series kinds; the live kind sets its own values inline instead.
        streamGrid.setOnItemLongClickListener(new ItemLongClickListener(4));

        streamGrid.setOnItemClickListener(new StreamItemClickListener(this, 0));

        streamGrid.setNumColumns(5);
    }

    /** Opens the selected stream item in the correct activity. */
    public final void openStream(IBaseStream selectedStream) {
        // Live results are passed through App.instance as a pending category and stream id rather
        // than intent extras, and LiveStreamsActivity is started without extras.
        if (selectedStream instanceof SimpleLiveStream) {
            App.instance.pendingCategoryId = selectedStream.getCategoryId();
            App.instance.pendingStreamId = selectedStream.getId();

            Intent intent = new Intent(this, LiveStreamsActivity.class);
            startActivity(intent);
            return;
        }

        if (selectedStream instanceof SimpleVodStream) {
            // Movies and series are turned into new full objects built from the lightweight result
            // and stored in a static field of the target activity. A result of any other type
            // opens nothing.
            SingleMovieActivity.currentMovie = new VodStream((SimpleVodStream) selectedStream);
            Intent intent = new Intent(this, SingleMovieActivity.class);
            startActivity(intent);
            return;
        }

        if (selectedStream instanceof SimpleSeries) {
            SingleSeriesActivity.currentSeries = new Series((SimpleSeries) selectedStream);
            Intent intent = new Intent(this, SingleSeriesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int extraMode = getIntent().getIntExtra("SEARCH_TYPE", 0);
        this.searchType = extraMode;

        FrameLayout fragmentContainer = findViewById(R.id.fragmentContainer);
        View layout = getLayoutInflater().inflate(R.layout.fragment_search, null);
        fragmentContainer.addView(layout);

        categorySpinner = findViewById(R.id.twowayCategory);
        LinearLayout layoutMenuItems = findViewById(R.id.layoutMenuItems);
        streamGrid = findViewById(R.id.gridStreams);

        searchInput = findViewById(R.id.txtSearch);
        searchInput.addTextChangedListener(new SearchTextWatcher(1,this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(2,this));

        View btnVoice = findViewById(R.id.btnVoiceInput);
        btnVoice.setOnClickListener(new ClickRouter(12,this));

        // The menu container is emptied first, so only the back item, a separator and the three
        // search kinds are listed.
        menuContainer.removeAllViews();
        addMenuItem(getString(R.string.back), R.drawable.ic_back, "back");
        addSeparator();
        addMenuItem(getString(R.string.live_tv), R.drawable.ic_live, "search_live");
        addMenuItem(getString(R.string.movies), R.drawable.ic_movies, "search_movies");
        addMenuItem(getString(R.string.series), R.drawable.ic_series, "search_series");
        // SEARCH_TYPE picks the first sidebar item: 2 selects movies, 3 series, and any other
        // value, including a missing extra read as 0, selects live.
        switch (searchType) {
            case 2:
                selectItem("search_movies",true);
                break;
            case 3:
                selectItem("search_series",true);
                break;
            default:
                selectItem("search_live",true);
                break;
        }
        // Progress stays visible if the repository still has calls pending from earlier.
        setProgressVisible(App.instance.getStreamRepository().hasPendingCalls());
    }
}
