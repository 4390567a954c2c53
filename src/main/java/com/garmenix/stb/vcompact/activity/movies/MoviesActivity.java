/*
 * Lists VOD movies for the category picked in a category grid, and shows them in a second grid,
 * gridView2, backed by adapter2. showCategory sends the special category ids "recent", "fav",
 * "all" and "new" to an account-keyed API request, the favorites sync helper or repository
 * queries. Any other id goes to an Xtream per-category load. Each request gets a callback built
 * from this activity and an integer code. applyStreams is the static entry that puts a loaded list
 * on screen, so onCreate must find the views and create adapter2 before reloadCategory runs.
 */
package com.garmenix.stb.vcompact.activity.movies;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import app.browse.ItemClickListener;
import app.browse.SwitchCallback;
import app.dispatch.ResultDispatcher;
import app.list.ContentAdapter;
import app.listeners.GridCategoryActivity;
import app.movies.listeners.ListResultCallback;
import app.movies.listeners.MoviesClickListener;
import app.movies.listeners.MoviesResultCallback;
import app.xtream.store.Account;
import app.xtream.store.ContentQuery;
import app.xtream.store.StreamRepository;

import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.EmptyView;

import org.ora.player.R;

import java.util.ArrayList;
import java.util.List;

public class MoviesActivity extends GridCategoryActivity {


    /**
     * A pendingCategory of zero means no stream is waiting to be reselected, so applyStreams skips
     * the search.
     */
    public static final int DEFAULT_STREAM_ID = 0;


    public EmptyView emptyView;
    public GridView gridView2;
    public ContentAdapter adapter2;

    /**
     * Requires onCreate to have run, because adapter2, gridView2 and emptyView are used without
     * checks. The first stream whose id equals pendingCategory is selected and focused; for ids 5,
     * 9, 12 and a pendingCategory of 9 that is position 1, and with no match the selection stays
     * cleared.
     */
    public static void applyStreams(MoviesActivity act, List<SimpleVodStream> vodList) {
        act.adapter2.setItems(vodList);
        act.adapter2.loadEpg();
        // Clears any highlight carried over from the previous list before a new selection is made.
        act.adapter2.setSelectedPosition(-1);
        if (act.pendingCategory != DEFAULT_STREAM_ID) {
            for (int i = 0; i < vodList.size(); i++) {
                if (vodList.get(i).getId() == act.pendingCategory) {
                    act.gridView2.setSelection(i);
                    act.gridView2.requestFocus();
                    break;
                }
            }
        }



        // Runs last so the empty view gets the new item count; an empty vodList passes 0.
        act.emptyView.showVodEmpty(act.gridView2, act.adapter2.getCount());
    }



    @Override
    public final void onMoviesWatchingStatusRequired(Intent intent) {
        // adapter2 is null until onCreate creates it, so an early call does nothing.
        if (adapter2 != null) {
            adapter2.loadEpg();
        }
    }

    @Override
    public final void showCategory(SortedCategory tvCategory) {
        // Without an Xtream client the screen closes before any branch starts a load.
        if (App.instance.getXtreamClient() == null) {
            finish();
            return;
        }
        // The "recent" request is keyed by the current account's name; with no account a toast
        // shows and the screen closes.
        if (tvCategory.getCategoryId().equals("recent")) {
            Account account = App.instance.getCurrentAccount();
            if (account == null) {
                showToast("No server selected.");
                finish();
            } else {
                setProgressVisible(true);
                App.instance.getApiClient().submitRequest(account.name, new ResultDispatcher(14, this));
            }
        } else if (tvCategory.getCategoryId().equals("fav")) {
            // Unlike the other branches, favorites load without showing progress.
            App.instance.getStreamSyncHelper().loadFavorites("VOD", new ListResultCallback(0, this));
        } else if (tvCategory.getCategoryId().equals("all")) {
            setProgressVisible(true);
            App.instance.getStreamRepository().loadCategories(this, new MoviesResultCallback(this, 0));
        } else if (tvCategory.getCategoryId().equals("new")) {
            setProgressVisible(true);
            StreamRepository repository = App.instance.getStreamRepository();
            MoviesResultCallback callback = new MoviesResultCallback(this, 1);
            StreamRepository.runInBackground(this, new ContentQuery(repository, 7), callback);
        } else {
            loadCategoryStreams(tvCategory.getCategoryId(), tvCategory.getName());
        }
    }

    /**
     * A null or blank catId falls back to the category grid's selected item, and its name becomes
     * the title; for example ("", null) with "Drama" selected loads Drama's id. With nothing
     * selected it returns without loading.
     */
    public final void loadCategoryStreams(String catId, String title) {
        if (catId == null || catId.trim().isEmpty()) {
            SortedCategory o = (SortedCategory) gridView.getSelectedItem();
            if (o == null) return;
            catId = o.getCategoryId();
            title = o.getName();
        }

        setProgressVisible(true);
        App.instance.getXtreamClient().loadVodStreams(catId, new SwitchCallback(this, 6, title));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_vods);

        gridView2 = (GridView) findViewById(R.id.gridStreams);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        emptyView.setRetryListener(new MoviesClickListener(this, 0));
        findViewById(R.id.btnSearch).setOnClickListener(new MoviesClickListener(this, 1));
        gridView2.setOnItemClickListener(new ItemClickListener(9, this));


        // The adapter is created and attached once, starting with an empty list that applyStreams
        // later replaces.
        if (adapter2 == null) {
            adapter2 = new ContentAdapter(this, new ArrayList<SimpleVodStream>(), 1);
            gridView2.setAdapter(adapter2);
        }

        GridView gridCategories = (GridView) findViewById(R.id.gridCategories);
        // The category grid is set up only after adapter2 exists, and reloadCategory runs last.
        setupGrid(gridCategories, "ACTION_SIMPLE_VOD_LOADED");
        reloadCategory();
    }
}
