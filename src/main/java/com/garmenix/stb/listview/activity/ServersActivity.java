/*
 * Shows a grid of servers that starts with one default-constructed Server before any list arrives.
 * For the activity's lifetime it listens for CONTENT_DOWNLOAD_PROGRESS broadcasts through a
 * receiver registered on the application context. Each onResume shows loading and requests the
 * server list again, so returning to the screen refreshes it.
 */
package com.garmenix.stb.listview.activity;

import compat.ReceiverCompat;

import adapter.ServerAdapter;

import listeners.ItemClickListener;
import listeners.ItemSelectedListener;
import listeners.ServerLongClickListener;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import base.BaseListActivity;

import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;

import handlers.ContentReceiver;
import handlers.ResponseCallback;

import java.util.ArrayList;

public class ServersActivity extends BaseListActivity {

	public static final int NO_SERVER_ID = 0;

	public GridView serversGrid;
	public ServerAdapter serverAdapter;
	public View emptyView;
	public boolean refreshEnabled = true;

	// 🖥️🔁 مستقبل تقدم تنزيل المحتوى
	public final ContentReceiver downloadReceiver =
		new ContentReceiver(11, this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2131492915);

		emptyView = findViewById(2131296637);

		serversGrid = (GridView) findViewById(2131296560);

		serversGrid.setOnItemSelectedListener(new ItemSelectedListener(4, this));
		serversGrid.setOnItemLongClickListener(new ServerLongClickListener(1, this));
		serversGrid.setOnItemClickListener(new ItemClickListener(7, this));

		serverAdapter = new ServerAdapter(App.instance, new ArrayList<>());
		serversGrid.setAdapter(serverAdapter);

		// Becomes the grid's first item, ahead of anything the server request delivers.
		Server newServer = new Server();
		serverAdapter.add(newServer);

		// 🧩📡 الاشتراك في بث تقدم التنزيل
		IntentFilter filter = new IntentFilter();
		filter.addAction("CONTENT_DOWNLOAD_PROGRESS");

		// On API 33 and later registration goes through ReceiverCompat; older versions call
		// registerReceiver directly.
		if (Build.VERSION.SDK_INT >= 33) {
			ReceiverCompat.registerReceiver(App.instance, downloadReceiver, filter);
		} else {
			App.instance.registerReceiver(downloadReceiver, filter);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			// The receiver lives on the application context, so it must be removed here or it
			// outlives the activity. The exception is swallowed so onDestroy still completes if
			// the receiver is no longer registered.
			App.instance.unregisterReceiver(downloadReceiver);
		} catch (Exception ignored) {
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		showLoading();
		// Runs on every resume, not only the first.
		App.instance.getServerApi().getServers(new ResponseCallback(17, this));
	}
}
