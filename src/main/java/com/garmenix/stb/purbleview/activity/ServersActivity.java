/*
 * Shows servers in a grid backed by ServerAdapter, seeded with one blank Server as its first item,
 * and hands selection, long click and click to action listeners. While the activity lives, a
 * receiver registered on the application context listens for CONTENT_DOWNLOAD_PROGRESS broadcasts,
 * and onDestroy unregisters it. Every onResume refreshes and then sends a service request whose
 * callback points back here.
 */
package com.garmenix.stb.purbleview.activity;

import adapter.ServerAdapter;

import base.ActionCallback;
import base.ActionReceiver;

import listener.ItemClickAction;
import listener.ItemLongClickAction;
import listener.ItemSelectedAction;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import screen.BaseScreenActivity;

import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.garmenix.stb.R;

import compat.ReceiverCompat;

import java.util.ArrayList;

public class ServersActivity extends BaseScreenActivity {
    public static final int defaultTab = 0;

    public boolean firstLoad = true;
    public View emptyView;
    public GridView serverGrid;
    public ServerAdapter serverAdapter;
    /**
     * Created once per activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    public final ActionReceiver downloadReceiver = new ActionReceiver(17, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        emptyView = findViewById(R.id.empty_view);

        serverGrid = findViewById(R.id.server_grid);
        serverGrid.setOnItemSelectedListener(new ItemSelectedAction(7, this));
        serverGrid.setOnItemLongClickListener(new ItemLongClickAction(2, this));
        serverGrid.setOnItemClickListener(new ItemClickAction(12, this));
        serverAdapter = new ServerAdapter(App.instance, new ArrayList<Server>());
        serverGrid.setAdapter(serverAdapter);
        // Empty server entry as the first grid item
        serverAdapter.add(new Server());

        IntentFilter filter = new IntentFilter();
        filter.addAction("CONTENT_DOWNLOAD_PROGRESS");
        // From API 33 (TIRAMISU) registration goes through ReceiverCompat; older releases call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(App.instance, downloadReceiver, filter);
        } else {
            App.instance.registerReceiver(downloadReceiver, filter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The receiver is registered on App.instance, not on the activity, so it would outlive the
        // activity without this call; unregisterReceiver throws if the receiver is not registered,
        // and that is ignored.
        try {
            App.instance.unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also runs on the first resume right after onCreate, so the grid is refreshed before the
        // service request is sent.
        refresh();

        App.instance.getService().request(new ActionCallback(26, this));
    }

}
