/*
 * Shows one series with a button per season, a detail panel for the chosen season (name, rating,
 * overview, poster) and an episode list. The season map is handed over through the static
 * pendingSeasons, which onCreate takes and then clears, so a later launch starts from an empty map
 * unless a caller fills it again. loadSeasons sends a request for the series id and account name
 * through ApiClient, and the result comes back through a ResultDispatcher holding this activity.
 * It runs at the end of onCreate and again whenever onSeriesWatchingStatusRequired fires.
 * showSeason fills the detail panel from a TmdbSeason and falls back to series data or fixed
 * defaults.
 */
package com.garmenix.stb.vhub.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.browse.ItemClickListener;
import app.dispatch.ResultDispatcher;
import app.mediaview.DispatchRunnable;
import app.ui.ClickRouter;
import app.ui2.EpisodeAdapter;
import app.xtream.store.Account;

import com.calroria.xtream.api.model.Series;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.IntegerListRequestTask;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.tmdb.TmdbSeason;
import com.garmenix.stb.App;
import com.garmenix.stb.custom.LogiButton;

import ub.a0_2;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.ora.player.R;

import ui.listeners.EdgeToEdgeActivity;

public class SeriesSeasonsActivity extends EdgeToEdgeActivity {

    public Series series;
    /**
     * Keyed by season key strings; each value is a List whose size is shown as that season's
     * episode count.
     */
    public HashMap seasons;
    public LinearLayout seasonsLayout;
    public ListView episodesList;
    public ImageView posterView;
    public TextView seriesNameView, seriesImdbView, seasonNameView, seasonImdbView,
            seasonOverviewView;
    public EpisodeAdapter episodesAdapter;
    public String currentSeasonKey;
    /**
     * Created lazily by loadSeasons when still null.
     */
    public SeriesHistory history;

    /**
     * Static handoff read once by onCreate and set back to null straight away.
     */
    public static HashMap pendingSeasons;

    @Override
    public final void onSeriesWatchingStatusRequired(Intent parentIntent) {
        loadSeasons();
    }

    /**
     * Each panel value starts at a default and is replaced only by a non-blank TMDB value. With s
     * null and key "2", the panel shows title "2", "IMDb 0.0", "No overview available" and the
     * series poster, and the episode adapter is not touched.
     */
    public final void showSeason(TmdbSeason s, String seasonKey) {
        String poster = series.getPoster(); // default from series
        String title = seasonKey;
        String imdb = "0.0";
        String plot = "No overview available";

        if (s != null) {
            if (s.getName() != null && !s.getName().trim().isEmpty()) {
                title = s.getName();
            }
            if (s.getVoteAverage() != null) {
                imdb = s.getVoteAverage().toString();
            }
            if (s.getOverview() != null && !s.getOverview().trim().isEmpty()) {
                plot = s.getOverview();
            }
            if (s.getPosterPath() != null && !s.getPosterPath().trim().isEmpty()) {
                // TMDB gives a relative poster path, which is appended to the original-size image
                // base URL.
                poster = "https://image.tmdb.org/t/p/original" + s.getPosterPath();
            }
            episodesAdapter.tmdbSeason = s;
            episodesAdapter.notifyDataSetChanged();
        }
        seasonNameView.setText(title);
        seasonImdbView.setText("IMDb " + imdb);
        seasonOverviewView.setText(plot);

        // LOAD POSTER
        if (poster != null && !poster.trim().isEmpty()) {
            // When a poster string exists it is requested through the app's image loader with
            // default_poster and posterView; otherwise the drawable is set directly.
            a0_2 request = App.instance.getImageLoader().load(poster);
            request.c = true;
            request.d(R.drawable.default_poster);
            request.b(R.drawable.default_poster);
            request.c(posterView);
        } else {
            posterView.setImageResource(R.drawable.default_poster);
        }
    }

    /**
     * Does nothing without a series; without a current account it shows a toast and closes the
     * screen instead of sending a request.
     */
    public final void loadSeasons() {

        Series s = series;
        if (s == null) {
            return;
        }

        Account account = App.instance.getCurrentAccount();
        if (account == null) {
            showToast("No server selected");
            finish();
            return;
        }

        if (history == null) {
            history = new SeriesHistory();
        }

        ApiClient apiClient = App.instance.getApiClient();
        ResultDispatcher dispatcher = new ResultDispatcher(22, this);
        IntegerListRequestTask seriesInfoTask = new IntegerListRequestTask(apiClient, s.getId(), account.name, dispatcher, 0);
        apiClient.execute(seriesInfoTask);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The series must arrive as the "SERIES" extra; without it the method returns before
        // setContentView, so no views or requests exist.
        series = (Series) getIntent().getSerializableExtra("SERIES");
        if (series == null) {
            showToast("Invalid object");
            finish();
            return;
        }

        // The static is cleared only after being copied into this instance, so it feeds exactly
        // one onCreate.
        seasons = pendingSeasons != null ? pendingSeasons : new HashMap();
        pendingSeasons = null;

        setContentView(R.layout.activity_series_seasons);

        this.seriesNameView = findViewById(R.id.txtSeriesName);
        this.seriesImdbView = findViewById(R.id.txtSeriesImdb);
        this.seasonNameView = findViewById(R.id.txtSeasonName);
        this.seasonImdbView = findViewById(R.id.txtSeasonImdb);
        this.seasonOverviewView = findViewById(R.id.txtSeasonOverview);
        this.posterView = findViewById(R.id.imgPoster);
        this.seasonsLayout = findViewById(R.id.layoutSeasons);
        this.episodesList = findViewById(R.id.listEpisodes);
        this.episodesList.setOnItemClickListener(new ItemClickListener(
                14,
                this
        ));

        // Set series info
        seriesNameView.setText(series.getName());
        // Any exception while building the rating text is ignored, leaving the view as inflated.
        try {
            seriesImdbView.setText("IMDb " + series.getRating());
        } catch (Exception e) {
        }

        if (seasons != null) {
            // Buttons follow HashMap iteration order, which is not sorted by season.
            for (String key : (Set<String>) seasons.keySet()) {

                LogiButton seasonButton = new LogiButton(this, null, 0);
                seasonButton.focusedTextColor = 0;
                seasonButton.focusedTextColor = Color.parseColor("#1F2531");
                seasonButton.setTextColor(Color.WHITE);
                // The season key is stored as the tag because every button gets an equivalent
                // ClickRouter(15, this), so the tag is the only per-button data attached.
                seasonButton.setTag(key);
                seasonButton.setFocusable(true);
                seasonButton.setClickable(true);
                seasonButton.setAllCaps(false);
                seasonButton.setBackgroundResource(R.drawable.selector_button_11);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Adds 20sdp on the right and 10sdp below each button.
                params.setMargins(
                        0,
                        0,
                        getResources().getDimensionPixelOffset(R.dimen._20sdp),
                        getResources().getDimensionPixelOffset(R.dimen._10sdp)
                );
                seasonButton.setLayoutParams(params);

                // For key "3" with a 10-item list, the season__episodes template gets
                // {seasonNum}=3 and {episodeCount}=10.
                seasonButton.setText(
                        getString(R.string.season__episodes)
                                .replace("{seasonNum}", key)
                                .replace("{episodeCount}", ((List) seasons.get(key)).size() + "")
                );

                seasonButton.setOnClickListener(new ClickRouter(
                        15,
                        this
                ));

                seasonsLayout.addView(seasonButton);
            }

            // The runnable is posted only when at least one season button exists, and it runs on
            // the UI thread after the current work.
            if (seasonsLayout.getChildCount() > 0) {
                seasonsLayout.post(new DispatchRunnable(2, this));
            }
        }

        // Runs after the views and season buttons exist.
        loadSeasons();
    }
}
