/*
 * Lists series for the category picked in a category grid, using the same layout and pattern as
 * the movie list, with a second grid, gridView3, backed by adapter3. showCategory routes "recent"
 * to an account-keyed API request and "fav" to the favorites sync helper. "all" and "new" go to
 * repository queries, and any other id goes to an Xtream series load. applySeries is the static
 * entry that puts a loaded list on screen, and it needs the views and adapter3 that onCreate sets
 * up.
 */
package com.garmenix.stb.vcompact.activity.series;

import android.os.Bundle;
import android.widget.GridView;

import app.browse.ItemClickListener;
import app.browse.SwitchCallback;
import app.dispatch.ResultDispatcher;
import app.list.MixedItemAdapter;
import app.listeners.GridCategoryActivity;
import serieslisteners.SeriesClickListener;
import app.series.listeners.SeriesListCallback;
import serieslisteners.SeriesResultCallback;
import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import com.calroria.xtream.api.model.SimpleSeries;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.ApiRequestTask;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.EmptyView;

import org.ora.player.R;

import java.util.ArrayList;
import java.util.List;

public class SeriesActivity extends GridCategoryActivity {



    /**
     * A pendingCategory of zero means no series is waiting to be reselected.
     */
    public static final int DEFAULT_SERIES_ID = 0;


    public EmptyView emptyView;
    public GridView gridView3;
    public MixedItemAdapter adapter3;


    /**
     * Ids are compared as strings, so a pendingCategory of 42 matches a series whose getId() is 42
     * through "42".equals("42"). The first match is selected but, unlike in applyStreams, not
     * given focus; with no match nothing is selected.
     */
    public static void applySeries(SeriesActivity act, List<SimpleSeries> seriesList) {
        act.adapter3.setItems(seriesList);
        act.adapter3.setSelectedPosition(-1);
        if (act.pendingCategory != DEFAULT_SERIES_ID) {
            for (int i = 0; i < seriesList.size(); i++) {
                if (String.valueOf(seriesList.get(i).getId()).equals(String.valueOf(act.pendingCategory))) {
                    act.gridView3.setSelection(i);
                    break;
                }
            }
        }
        // Runs after setItems, so an empty seriesList gives the empty view a count of 0.
        act.emptyView.showSeriesEmpty(act.gridView3, act.adapter3.getCount());
    }



    @Override
    public final void showCategory(SortedCategory tvCategory) {
        // "recent" needs the current account, whose name keys an ApiRequestTask answered through
        // ResultDispatcher code 16; with no account a toast shows and the screen closes.
        if (tvCategory.getCategoryId().equals("recent")) {
            Account account = App.instance.getCurrentAccount();
            if (account == null) {
                showToast("No server selected.");
                finish();
            } else {
                setProgressVisible(true);
                ApiClient apiClient = App.instance.getApiClient();
                String name = account.name;
                ResultDispatcher dispatcher = new ResultDispatcher(16, this);
                apiClient.execute(new ApiRequestTask(apiClient, name, dispatcher, 0));
            }
        } else if (tvCategory.getCategoryId().equals("fav")) {
            // Favorites are read under the "SERIES" key and without showing progress.
            App.instance.getStreamSyncHelper().loadFavorites("SERIES", new SeriesListCallback(0, this));
        } else if (tvCategory.getCategoryId().equals("all")) {
            // "all" and "new" differ only in the ContentQuery code (3 or 2) and the callback code
            // (0 or 1); both go through StreamRepository.runInBackground.
            setProgressVisible(true);
            StreamRepository repository = App.instance.getStreamRepository();
            SeriesResultCallback callback = new SeriesResultCallback(this, 0);
            StreamRepository.runInBackground(this, new ContentQuery(repository, 3), callback);
        } else if (tvCategory.getCategoryId().equals("new")) {
            setProgressVisible(true);
            StreamRepository repository = App.instance.getStreamRepository();
            SeriesResultCallback callback = new SeriesResultCallback(this, 1);
            StreamRepository.runInBackground(this, new ContentQuery(repository, 2), callback);
        } else {
            loadCategorySeries(tvCategory.getCategoryId(), tvCategory.getName());
        }
    }


    /**
     * A null or blank catId falls back to the category grid's selected item and its name; with
     * nothing selected no load starts.
     */
    public final void loadCategorySeries(String catId, String title) {
        if (catId == null || catId.trim().isEmpty()) {
            SortedCategory o = (SortedCategory) gridView.getSelectedItem();
            if (o == null) return;
            catId = o.getCategoryId();
            title = o.getName();
        }

        setProgressVisible(true);
        // The title goes into the SwitchCallback with code 7 alongside the series request.
        App.instance.getXtreamClient().loadSeries(catId, new SwitchCallback(this, 7, title));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_vods);

        gridView3 = (GridView) findViewById(R.id.gridStreams);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        emptyView.setRetryListener(new SeriesClickListener(this, 0));
        findViewById(R.id.btnSearch).setOnClickListener(new SeriesClickListener(this, 1));
        gridView3.setOnItemClickListener(new ItemClickListener(10, this));


        // Created and attached once, starting empty until applySeries fills it.
        if (adapter3 == null) {
            adapter3 = new MixedItemAdapter(this, new ArrayList(), 0);
            gridView3.setAdapter(adapter3);
        }

        GridView gridCategories = (GridView) findViewById(R.id.gridCategories);
        // The category grid is set up with the series action string.
        setupGrid(gridCategories, "ACTION_SIMPLE_SERIES_LOADED");
    }
}
