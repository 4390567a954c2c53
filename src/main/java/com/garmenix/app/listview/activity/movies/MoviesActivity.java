/*
 * Shows a grid of movie categories next to a grid of streams, and loads the streams of whichever
 * category is picked. onCreate wires both grids and gives the stream grid an empty adapter, then
 * setupCategoryGrid hands category picks to onCategorySelected. That method turns on the loading
 * indicator and starts an async request: the "recent" id goes to the account server with the
 * current user's account key, and every other id goes to the stream client's VOD loader.
 * updateEmptyView shows or hides the placeholder view from the adapter's item count.
 */
package com.garmenix.app.listview.activity.movies;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.android.material.datepicker.k_2;
import com.calroria.xtream.api.model.BaseCategory;
import com.garmenix.app.App;
import com.garmenix.app.R;

import account.Account;

import handlers.ActivityCallback;

import adapters.StreamAdapter;

import java.util.ArrayList;

import widget.GridItemClickListener;
import widget.GridItemSelectedListener;

import callbacks.CategoryStreamsCallback;

import base.CategoryGridActivity;

import server.ServerApi;
import server.ServerCallback;

public class MoviesActivity extends CategoryGridActivity {

    public GridView gridView;
    public StreamAdapter adapter;
    public View emptyView;
    /**
     * Set to 1 when isAdult accepts the chosen category's name and to 0 otherwise; only a
     * non-recent pick writes it, so choosing "recent" keeps the previous value.
     */
    public int adultCategory;

    @Override
    public final void onCategorySelected(BaseCategory category) {
        // "recent" is a pseudo category answered by the account server rather than the stream
        // client, so it needs the logged-in account's key instead of a category id.
        if(category.getCategoryId().equals("recent")){
            // Load recent content
            showLoading(true);
            Account user = App.instance.getAccountManager().getCurrentAccount();
            ServerApi api = App.instance.getServerApi();
            String accountKey = user.accountKey;
            ActivityCallback callback = new ActivityCallback(this, 15);
            api.service.getRecentMovies(accountKey).enqueue(new ServerCallback(api, callback, 13));
        } else {
            adultCategory = isAdult(category.getCategoryName()) ? 1 : 0;
            String categoryId = category.getCategoryId();
            String categoryName = category.getCategoryName();

            showLoading(true);
            App.instance.getStreamClient().loadVodStreams(categoryId, new CategoryStreamsCallback(this, categoryName, 6));
        }
    }

    public final void updateEmptyView() {
        // With 3 items the placeholder is hidden, and with 0 it is shown; a single check of the
        // item count decides visibility.
        if(adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else if(adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);

        gridView = findViewById(R.id.gridView);
        emptyView = findViewById(R.id.emptyView);
        findViewById(R.id.btnClose).setOnClickListener(new k_2(this, 17));
        gridView.setOnItemClickListener(new GridItemClickListener(this, 7));
        gridView.setOnItemSelectedListener(new GridItemSelectedListener(this, 7));

        // A new activity instance always starts with a null adapter, so the grid begins empty
        // until a category load supplies streams.
        if(adapter == null) {
            adapter = new StreamAdapter(this, new ArrayList<>(), 0);
            gridView.setAdapter(adapter);
        }

        GridView gridCategoryView = findViewById(R.id.gridCategoryView);
        setupCategoryGrid(gridCategoryView, 2);
    }

}
