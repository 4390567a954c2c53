/*
 * Home screen of the compact view. navClick turns the tag of a pressed menu view into a launch of
 * the live, movies, series, settings, replay or playlist screen. When the current account has no
 * server URL, it sends the user to ServersActivity instead. onCreate clears
 * App.instance.xtreamClient and prepares the stream repository's endpoints for the current
 * account. onResume reloads the server label and applies the current account each time the screen
 * comes back. The back key is replaced by a confirmation dialog.
 */
package com.garmenix.stb.vcompact.activity;

import app.dispatch.ProductClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import b4.k4_2;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.ReplayActivity;
import com.garmenix.stb.custom.ServerView;
import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;
import com.garmenix.stb.vcompact.activity.series.SeriesActivity;

import common.DialogDismissListener;

import h.e_2;

import org.ora.player.R;

import app.xtream.store.Account;

import ui.listeners.EdgeToEdgeActivity;

public class MainCompactViewActivity extends EdgeToEdgeActivity {

    public static final int defaultCode;
    public ServerView serverView;

    static {
        defaultCode = 0;
    }

    @Override
    public final boolean shouldInterceptBack() {
        // Always returns true, so back is consumed even when building the dialog throws and no
        // dialog appears; the exception is only printed.
        try{
            k4_2 builder=new k4_2(this);
            builder.v.i = R.layout.layout_dialog;
            final e_2 dialog=builder.d();
            dialog.show();
            Window window = dialog.getWindow();
            View view=window.getDecorView();
            // The decor view's background is made transparent, so only the inflated dialog layout
            // is visible.
            view.setBackgroundColor(Color.TRANSPARENT);
            View btnNo = view.findViewById(R.id.btnNo);
            btnNo.setOnClickListener(new DialogDismissListener(dialog,1));
            View btnYes = view.findViewById(R.id.btnYes);
            // No gets a DialogDismissListener and Yes a ProductClickListener, both bound to this
            // dialog.
            btnYes.setOnClickListener(new ProductClickListener(this,5,dialog));
        } catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onUserChanged() {

    }

    public void navClick(View v) {
        Object tag = v.getTag();
        // Views with no tag or a blank tag do nothing.
        if (tag == null || tag.toString().trim().isEmpty()) return;

        Account account = App.instance.getCurrentAccount();
        // A null account, a null URL or a URL that is blank after trimming counts as no playlist.
        // Settings stays reachable anyway; every other tag shows a toast and opens the server list
        // instead.
        if ((account == null || account.serverUrl == null || account.serverUrl.trim().isEmpty())
                && !tag.toString().equals("settings")) {
            showToast(getString(R.string.no_playlist_selected));
            Intent intent = new Intent(this, ServersActivity.class);
            startActivity(intent);
            return;
        }

        String id = tag.toString();

        // Tags not listed here are ignored.
        switch (id) {
            case "live":
                startActivity(new Intent(this, LiveStreamsActivity.class));
                break;
            case "movies":
                startActivity(new Intent(this, MoviesActivity.class));
                break;
            case "series":
                startActivity(new Intent(this, SeriesActivity.class));
                break;
            case "settings":
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case "replay":
                Intent intent = new Intent(this, ReplayActivity.class);
                // Replay is the only target given an extra: the drawable id of the black
                // background under the key BACKGROUND_RES.
                intent.putExtra("BACKGROUND_RES", R.mipmap.background_black);
                startActivity(intent);
                break;
            case "playlist":
                startActivity(new Intent(this, ServersActivity.class));
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_compact_view);
        serverView = findViewById(R.id.txtServer);
        TextView txtVersion = findViewById(R.id.txtVersion);
        txtVersion.setText("Version: 2.1000153-r");

        TextView txtTitle = findViewById(R.id.txtTitle);
        LinearLayout layoutMenuItems = findViewById(R.id.layoutMenuItems);
        // The cached client is cleared before endpoints are prepared, and any exception from
        // preparation is swallowed so the menu still shows.
        App.instance.xtreamClient = null;
        try {
            App.instance.getStreamRepository().prepareEndpoints(App.instance.getCurrentAccount());
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a server or account chosen in another screen is shown and
        // applied on return; failures to apply are ignored.
        serverView.loadServerUrl();
        try {
            App.instance.getStreamRepository().applyAccount(App.instance.getCurrentAccount());
        } catch (Exception e) {
            // ignore
        }

    }
}
