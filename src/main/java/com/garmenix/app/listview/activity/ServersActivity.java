/*
 * Shows the server list in a grid and listens for content download progress while the screen
 * exists. onCreate binds the grid, seeds the adapter with one new Server and registers the
 * progress receiver, which onDestroy unregisters. Each onResume shows the loading indicator and
 * requests the server list asynchronously, with the response going to a ResponseHandler.
 */
package com.garmenix.app.listview.activity;

import adapters.ServerAdapter;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import base.BaseActivity;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.model.Server;

import java.util.ArrayList;

import listeners.ItemLongPressListener;

import network.ApiCallback;
import network.ServerApi;

import receivers.ProgressReceiver;

import responses.ResponseHandler;

import widgets.ItemClickHandler;
import widgets.ItemSelectHandler;

public class ServersActivity extends BaseActivity {

    public static final int DEFAULT_SERVER_MODE = 0;

    public GridView serversGrid;
    public ServerAdapter serversAdapter;
    public View emptyView;
    public boolean firstLoad = true;
    /**
     * Created with the activity so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    public final ProgressReceiver progressReceiver = new ProgressReceiver(13, this, false);

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.servers);

        emptyView = findViewById(R.id.empty_view);
        serversGrid = findViewById(R.id.serversGrid);
        serversGrid.setOnItemSelectedListener(new ItemSelectHandler(this, 6));
        serversGrid.setOnItemLongClickListener(new ItemLongPressListener(this, 1));
        serversGrid.setOnItemClickListener(new ItemClickHandler(this, 6));

        serversAdapter = new ServerAdapter(App.instance, new ArrayList());
        serversGrid.setAdapter(serversAdapter);

        Server server = new Server();
        // Guards against the adapter holding no list before the single new Server is appended;
        // notifyDataSetChanged then makes the grid show it.
        if (serversAdapter.items == null) {
            serversAdapter.items = new ArrayList();
        }
        serversAdapter.items.add(server);
        serversAdapter.notifyDataSetChanged();

        // Listen for download progress updates
        final IntentFilter filter = new IntentFilter();
        filter.addAction("CONTENT_DOWNLOAD_PROGRESS");

        // API 33 and above take a separate registration path; older versions register with the
        // application context directly.
        if (Build.VERSION.SDK_INT >= 33) {
            k0.c_2.y(App.instance, progressReceiver, filter);
        } else {
            App.instance.registerReceiver(progressReceiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that is not registered throws IllegalArgumentException; any
        // exception here is ignored so teardown carries on.
        try {
            App.instance.unregisterReceiver(progressReceiver);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning to the screen always refetches
        // the servers.
        showLoading(true);
        ServerApi api = App.instance.serverApi();
        ResponseHandler handler = new ResponseHandler(this, 13);
        api.service.getServers().enqueue(new ApiCallback(api, handler, 1));
    }
}
