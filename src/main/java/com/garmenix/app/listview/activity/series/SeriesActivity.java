/*
 * Shows a grid of series categories next to a grid of streams, and loads the series of whichever
 * category is picked. onCreate wires both grids, gives the stream grid an empty adapter and reuses
 * the movies layout, so the same view ids are looked up. onCategorySelected turns on the loading
 * indicator and sends the "recent" pseudo category to the account server with the user's account
 * key, while every other category goes to the stream client's series loader.
 */
package com.garmenix.app.listview.activity.series;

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

public class SeriesActivity extends CategoryGridActivity {
    public GridView gridView;
    public StreamAdapter adapter;
    public View emptyView;

    @Override
    public final void onCategorySelected(BaseCategory category) {
        // "recent" is answered by the account server rather than the stream client, so it uses the
        // account key instead of a category id.
        if(category.getCategoryId().equals("recent")){
            // Load recent content
            showLoading(true);
            Account user = App.instance.getAccountManager().getCurrentAccount();
            ServerApi api = App.instance.getServerApi();
            String accountKey = user.accountKey;
            ActivityCallback callback = new ActivityCallback(this, 17);
            api.service.getRecentSeries(accountKey).enqueue(new ServerCallback(api, callback, 14));
        } else {
            String categoryId = category.getCategoryId();
            String categoryName = category.getCategoryName();

            showLoading(true);
            // The category name travels with the callback, along with the id that selects the
            // streams.
            App.instance.getStreamClient().loadSeries(categoryId, new CategoryStreamsCallback(this, categoryName, 7));
        }
    }

    public final void updateEmptyView() {
        // The placeholder is visible exactly when the adapter holds no items, for example hidden
        // at 5 items and shown at 0.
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
        findViewById(R.id.btnClose).setOnClickListener(new k_2(this, 18));
        gridView.setOnItemClickListener(new GridItemClickListener(this, 8));
        gridView.setOnItemSelectedListener(new GridItemSelectedListener(this, 8));

        // A fresh instance always has a null adapter, so the grid starts empty, with the third
        // constructor argument set to 2 for series.
        if(adapter == null) {
            adapter = new StreamAdapter(this, new ArrayList<>(), 2);
            gridView.setAdapter(adapter);
        }

        GridView gridCategoryView = findViewById(R.id.gridCategoryView);
        setupCategoryGrid(gridCategoryView, 3);
    }
}
