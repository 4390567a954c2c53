/*
 * Lists the account's servers in a grid. onCreate wires selection, long-click and click listeners
 * to the grid and seeds the adapter with one blank Server. onResume turns on progress and sends a
 * ProductsRequest through ApiClient, with HubServerCallback receiving the result, so the list is
 * requested again each time the screen returns to the front.
 */
package com.garmenix.stb.vhub.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.browse.ItemClickListener;
import app.browse.ServerLongClickListener;
import app.browse.SpinnerSelectListener;
import app.hub.HubServerCallback;
import app.list.ServerListAdapter;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

import tasks.ProductsRequest;

import ui.listeners.EdgeToEdgeActivity;

public class ServersActivity extends EdgeToEdgeActivity {
    public static final int DEFAULT_VALUE = 0;
    public ServerListAdapter serversAdapter;
    public GridView serversGrid;
    public View legendView;
    public boolean initialFocus = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_servers_2);

        this.legendView = findViewById(R.id.legend);

        this.serversGrid = findViewById(R.id.gridServers);
        this.serversGrid.setOnItemSelectedListener(new SpinnerSelectListener(8, this));
        this.serversGrid.setOnItemLongClickListener(new ServerLongClickListener(2, this));
        this.serversGrid.setOnItemClickListener(new ItemClickListener(15, this));
        // The adapter gets the application context, the item layout and two drawables; the list
        // starts empty.
        this.serversAdapter = new ServerListAdapter(
                App.instance,
                new ArrayList<Server>(),
                R.layout.item_server_2,
                R.drawable.ic_server_add_2,
                R.drawable.ic_playlist
        );
        this.serversGrid.setAdapter(this.serversAdapter);
        // A blank Server is added at once, so the grid has one entry before any response arrives.
        this.serversAdapter.addItem(new Server());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Progress is shown before the request is sent; nothing here turns it off.
        setProgressVisible(true);
        ApiClient apiClient = App.instance.getApiClient();
        HubServerCallback product = new HubServerCallback(this, 0);
        ProductsRequest request = new ProductsRequest(
                apiClient,
                16,
                product
        );
        apiClient.execute(request);
    }
}
