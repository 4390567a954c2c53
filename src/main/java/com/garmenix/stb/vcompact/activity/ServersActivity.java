/*
 * Server list screen. onCreate sets up a grid with selection, long-click and click listeners, plus
 * an adapter holding one blank Server as the add tile. onResume shows progress and executes a
 * ProductsRequest through ApiClient with a ServerCallback every time the screen returns.
 */
package com.garmenix.stb.vcompact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import tasks.ProductsRequest;

import app.list.ServerListAdapter;

import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.stb.App;

import app.browse.ItemClickListener;
import app.browse.SpinnerSelectListener;
import app.browse.ServerLongClickListener;

import java.util.ArrayList;

import app.listeners.ServerCallback;

import org.ora.player.R;

import ui.listeners.EdgeToEdgeActivity;

public class ServersActivity extends EdgeToEdgeActivity {

    public static final int defaultFlag;
    public GridView serverGrid;
    public ServerListAdapter serverAdapter;

    public View legendView;

    public boolean firstLoad = true;

    static {
        defaultFlag = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        legendView = findViewById(R.id.legend);
        serverGrid = findViewById(R.id.gridServers);

        serverGrid.setOnItemSelectedListener(new SpinnerSelectListener(4,this));

        serverGrid.setOnItemLongClickListener(new ServerLongClickListener(1,this));

        serverGrid.setOnItemClickListener(new ItemClickListener(8,this));

        // The adapter gets the application instance rather than this activity, plus separate icons
        // for the add tile and for real servers.
        serverAdapter = new ServerListAdapter(App.instance, new ArrayList<>(), R.layout.item_server, R.drawable.ic_server_add, R.drawable.ic_server);
        serverGrid.setAdapter(serverAdapter);

        // The blank Server is the adapter's first item, so the grid shows an add entry before any
        // network result arrives.
        Server addServerMock=new Server();
        serverAdapter.addItem(addServerMock);
    }

    @Override
    public final void onResume() {
        super.onResume();

        setProgressVisible(true);

        ApiClient apiClient = App.instance.getApiClient();
        ServerCallback callback=new ServerCallback(this,0);
        apiClient.execute(new ProductsRequest(apiClient, 16,callback));
    }
}
