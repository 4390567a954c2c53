/*
 * Main screen of the list layout: a server view, version text, an info button and a download
 * progress view. navClick routes taps by view tag to the section activities. onCreate clears
 * App.instance.pendingSelection, refreshes the content manager and loads offers. onResume
 * refreshes serverView so the active server is shown each time the screen returns. Download
 * broadcasts reach handleDownloadEvent, which shows or hides the progress view.
 */
package com.garmenix.stb.listview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseMainActivity;

import com.garmenix.stb.App;
import com.garmenix.stb.R;
import com.garmenix.stb.activity.subscription.OffersActivity;
import com.garmenix.stb.custom.ServerView;
import com.garmenix.stb.listview.activity.movies.MoviesActivity;
import com.garmenix.stb.listview.activity.series.SeriesActivity;

import listener.ClickHandler;

import model.ServerInfo;

import navigation.BackCallback;

public class MainListViewActivity extends BaseMainActivity {

    public static final int DEFAULT_SELECTION = 0;

    public ServerView serverView;
    public View progressView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_main);

        serverView = findViewById(R.id.main_server_view);
        progressView = findViewById(R.id.main_fragment_progress);

        View infoBtn = findViewById(R.id.main_info_btn);
        infoBtn.setOnClickListener(new ClickHandler(9, this));

        TextView versionText = findViewById(R.id.main_version_info);
        String version = "Version: 1.100055";
        versionText.setText(version);

        TextView versionText1 = (TextView) findViewById(R.id.main_version);

        LinearLayout m_menuPlaylist1 = (LinearLayout)findViewById(R.id.menu_playlist);

        k().a(this, new BackCallback(this, 2));

        App.instance.pendingSelection = null;
        App.instance.getContentManager().refresh();


        OffersActivity.loadOffers();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only at first creation.
        serverView.refresh(); // Atualizar o servidor ativo
    }

    @Override
    public final void handleDownloadEvent(Intent intent) {
        String action = intent.getStringExtra("ACTION");
        // "finished" and "error" hide the progress view, "downloading" shows it, and "error" also
        // toasts the "MESSAGE" extra; other values change nothing.
        switch (action) {
            case "finished":
                progressView.setVisibility(View.GONE);
                break;
            case "downloading":
                progressView.setVisibility(View.VISIBLE);
                break;
            case "error":
                progressView.setVisibility(View.GONE);
                Toast.makeText(this, intent.getStringExtra("MESSAGE"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Routes by the clicked view's tag, and null or blank tags do nothing. When there is no
     * current server, or its serverUrl is blank, every tag except "settings" shows the
     * missing_user_info message and opens ServersActivity.
     */
    public void navClick(View view) {
        // Verificar qual item foi clicado baseado na tag
        Object tag = view.getTag();

        if (tag != null && !tag.toString().trim().isEmpty()) {
            // Verifica se há um servidor válido, exceto para settings
            ServerInfo session = App.instance.getCurrentServer();
            if (session == null || session.serverUrl == null || session.serverUrl.trim().isEmpty()) {
                // Settings pode ser aberto sem servidor
                if (!tag.toString().equals("settings")) {
                    // Apenas exibe a mensagem e redireciona
                    showMessage(getString(R.string.missing_user_info));
                    startActivity(new Intent(this, ServersActivity.class));
                    return;
                }
            }

            // Baseado na tag, navegar para a atividade correspondente
            switch (tag.toString()) {
                case "movies":
                    startActivity(new Intent(this, MoviesActivity.class));
                    break;
                case "series":
                    startActivity(new Intent(this, SeriesActivity.class));
                    break;
                case "live":
                    startActivity(new Intent(this, LiveStreamsActivity.class));
                    break;
                case "settings":
                    startActivity(new Intent(this, SettingsActivity.class));
                    break;
                case "playlist":
                    startActivity(new Intent(this, ServersActivity.class));
                    break;
            }
        }
    }



}
