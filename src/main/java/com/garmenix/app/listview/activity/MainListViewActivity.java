/*
 * List-style home screen that opens a feature activity for each nav tag, sending the user to the
 * playlist screen first when no playlist URL is configured. It also shows loading broadcasts as a
 * loading view with error toasts, and it refreshes the server name on every resume.
 */
package com.garmenix.app.listview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.C_2;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.custom.ServerView;
import com.garmenix.app.listview.activity.movies.MoviesActivity;
import com.garmenix.app.listview.activity.series.SeriesActivity;

import common.BaseListActivity;
import common.MenuClickListener;

import config.ServerConfig;

public class MainListViewActivity extends BaseListActivity {
    public ServerView serverView;
    public View loadingView;


    @Override
    public final void handleIntent(Intent intent) {
        String action = intent.getStringExtra("ACTION");

        // Only "downloading", "finished" and "error" are handled, and "error" also hides the
        // loading view before showing the toast.
        switch (action) {
            case "downloading":
                loadingView.setVisibility(View.VISIBLE);
                break;

            case "finished":
                loadingView.setVisibility(View.GONE);
                break;

            case "error":
                loadingView.setVisibility(View.GONE);
                String message = intent.getStringExtra("MESSAGE");
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Click handler that takes the tag of the pressed view; a null or blank tag is ignored.
     */
    public void navClick(View navView) {
        Object tag = navView.getTag();
        if (tag == null || tag.toString().trim().isEmpty()) return;

        ServerConfig config = App.instance.getComponent().getConfig();
        String playlistUrl;

        // Without a config or a non-blank playlistUrl, every tag except "settings" shows a message
        // and opens ServersActivity. For example, tag "movies" with no config goes there, while
        // "settings" still opens.
        if ((config == null || (playlistUrl = config.playlistUrl) == null || playlistUrl.trim().isEmpty()) &&
                !tag.toString().equals("settings")) {
            showMessage("No Playlist Selected!");
            startActivity(new Intent(this, ServersActivity.class));
            return;
        }

        // The known tags are "live", "movies", "series", "playlist" and "settings"; any other tag,
        // such as "search", starts nothing.
        switch (tag.toString()) {
            case "live":
                startActivity(new Intent(this, LiveStreamsActivity.class));
                break;
            case "movies":
                startActivity(new Intent(this, MoviesActivity.class));
                break;
            case "series":
                startActivity(new Intent(this, SeriesActivity.class));
                break;
            case "playlist":
                startActivity(new Intent(this, ServersActivity.class));
                break;
            case "settings":
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list_activity);

        serverView = (ServerView) findViewById(R.id.server_view);
        loadingView = findViewById(R.id.loading_view);
        View menuButton = findViewById(R.id.menu_btn);
        menuButton.setOnClickListener(new MenuClickListener(this, 0));

        TextView versionView = (TextView) findViewById(R.id.version_view);
        versionView.setText("Version: 1.100027");

        TextView settingsTitle = (TextView) findViewById(R.id.title_view);
        LinearLayout navLayout = (LinearLayout) findViewById(R.id.h_layout);

        p().a(this, new C_2(this));

        // The shared cached playlist is cleared whenever this screen is created.
        if (App.instance.cachedPlaylist != null) {
            App.instance.cachedPlaylist = null;
        }


    }

    @Override
    public final void onResume() {
        // The server name is read again on each resume, so a change made while another activity
        // was in front shows here; failures show "---".
        super.onResume();
        String serverName;
        try {
            serverName = App.instance
                    .getComponent()
                    .getConfig()
                    .serverName;
        } catch (Exception e) {
            serverName = "---";
        }
        this.serverView.setText(serverName);
    }
}
