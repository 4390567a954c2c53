/*
 * Shows one series' details screen, with an info tab and a seasons tab that lists one season's
 * episodes. newInstance stores the series in a static field and starts the activity; onCreate
 * finishes at once if there is none, otherwise it wires the views, registers a receiver, and binds
 * through onNewIntent. getSeriesInfo fetches plot, cast, genre and the episodes grouped by season
 * key, selects the first season, then requests watching history, which marks that season's watched
 * episodes in the adapter. A season picker returns another key, and tapping an episode leads
 * through a continue-watching dialog to the player.
 */
package com.garmenix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.calroria.xtream.XtreamServer;
import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.adapter.EpisodeAdapter;
import com.garmenix.app.dialog.ContinueWatchingDialog;
import com.garmenix.app.dialog.SeriesSeasonsDialog;
import com.garmenix.lib.api.ApiListener;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.lib.api.model.SeriesHistory;
import com.player.framework.view.mediaview.MediaViewContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SingleSeriesActivity extends BaseActivity {

    /**
     * Static and shared. newInstance sets it before the start, and onDestroy clears it unless the
     * screen is recreated for a configuration change; the receiver, onCreate, onNewIntent and the
     * watching-status calls return or finish when it is null.
     */
    private static Series mSeries;
    /**
     * Key of the shown season in episodeList. It is empty while no season is loaded, and
     * playEpisode then does nothing.
     */
    private String selectedSeasonKey = "";
    /**
     * LinkedHashMap keeps insertion order, so the first key is the season shown by default.
     */
    private LinkedHashMap<String, List<Episode>> episodeList;
    /**
     * History for this series from the last watching-status reply; null when that reply had no
     * entry for the series id.
     */
    private SeriesHistory mSeriesHistory;

    private ImageView poster, btnFavorite;
    private TextView txtName, txtGenre, btnSeasons, tabInfo, tabSeasons, txtDescription;
    private View layoutInfo, layoutSeasons;
    private SimpleRatingBar ratingBar;
    private RecyclerView recyclerEpisodes;
    private EpisodeAdapter episodesAdapter;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mSeries == null) return;

            if (intent.getAction().equals("ACTION_FAVORITE_LOAD")) {
                bindFavorite();
            }

            if (intent.getAction().equals("ACTION_SERIES_WATCHING_STATUS")) {
                getWatchingStatus();
            }
        }
    };


    public static void newInstance(Series series) {
        mSeries = series;
        Intent intent = new Intent(App.get(), SingleSeriesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    /**
     * Registered in a field initializer, because registration has to happen before the activity
     * starts. A SEASON_KEY result switches the shown season; a cancel or a result without data
     * changes nothing.
     */
    private ActivityResultLauncher<Intent> seasonSelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    String season = result.getData().getStringExtra("SEASON_KEY");
                    loadSeasonEpisodes(season);
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_series);

        // With no series to show, the screen closes before any view is looked up. onDestroy then
        // finds no registered receiver, and its catch absorbs that error.
        if (mSeries == null) {
            finish();
            return;
        }

        poster = findViewById(R.id.poster);
        txtName = findViewById(R.id.txtName);
        ratingBar = findViewById(R.id.ratingBar);
        txtGenre = findViewById(R.id.txtGenre);
        btnFavorite = findViewById(R.id.btnFavorite);

        tabInfo = findViewById(R.id.tabInfo);
        tabSeasons = findViewById(R.id.tabSeasons);

        layoutInfo = findViewById(R.id.layoutInfo);
        txtDescription = findViewById(R.id.txtDescription);

        layoutSeasons = findViewById(R.id.layoutSeasons);
        btnSeasons = findViewById(R.id.btnSeasons);

        recyclerEpisodes = findViewById(R.id.recyclerEpisodes);

        recyclerEpisodes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.get().getFavoriteHelper().toggleFavorite(mSeries);
            }
        });

        tabInfo.setOnClickListener(tabClickListener);
        tabSeasons.setOnClickListener(tabClickListener);
        btnSeasons.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The episode map reaches the picker through its static field, while the current
                // key and the series name go as extras.
                SeriesSeasonsDialog.mEpisodeList = episodeList;
                Intent i = new Intent(SingleSeriesActivity.this, SeriesSeasonsDialog.class);
                i.putExtra("SEASON_KEY", selectedSeasonKey);
                i.putExtra("SERIES_NAME", mSeries.getName());
                seasonSelectLauncher.launch(i);
            }
        });

        // The adapter starts empty and is filled by loadSeasonEpisodes. A click passes only its
        // position, which playEpisode resolves against the same adapter's list.
        episodesAdapter = new EpisodeAdapter(new ArrayList<>(), new EpisodeAdapter.EpisodeClickListener() {
            @Override
            public void onEpisodeClick(Episode episode, EpisodeHistory episodeHistory, int position) {
                playEpisode(position);
            }
        });
        recyclerEpisodes.setAdapter(episodesAdapter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_FAVORITE_LOAD");
        intentFilter.addAction("ACTION_SERIES_WATCHING_STATUS");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }

        // Passing null reuses the binding path without calling the superclass.
        onNewIntent(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) super.onNewIntent(intent);
        if (mSeries == null) {
            finish();
            return;
        }

        bindSeries(mSeries);

        // Goes through tabClickListener, which picks the visible layout from the view's tag,
        // "info" or "episodes".
        tabSeasons.performClick();
    }

    @Override
    protected void onDestroy() {
        // Unregister errors are swallowed, for example when onCreate finished before registering.
        try { unregisterReceiver(broadcastReceiver); } catch (Exception e) { }
        // The series survives a configuration change so the recreated screen can bind it again;
        // otherwise it is released.
        if (!isChangingConfigurations()) mSeries = null;
        super.onDestroy();
    }

    public void onBack(View view) {
        finish();
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both tabs are reset and only the clicked one gets the selected background. A tag
            // other than the two cases leaves the layouts' visibility unchanged.
            tabInfo.setBackground(null);
            tabSeasons.setBackground(null);

            view.setBackgroundResource(R.drawable.bg_tab_selected);

            switch (view.getTag().toString()) {
                case "info" : {
                    layoutInfo.setVisibility(View.VISIBLE);
                    layoutSeasons.setVisibility(View.GONE);
                    break;
                }
                case "episodes" : {
                    layoutInfo.setVisibility(View.GONE);
                    layoutSeasons.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    };

    private void bindSeries(Series series) {
        if (series.getPoster() != null && !series.getPoster().trim().isEmpty()) {
            App.get().getPicasso().load(series.getPoster()).into(poster);
        } else {
            poster.setImageResource(R.drawable.default_poster);
        }

        txtName.setText(series.getName());
        // The "0" prefix keeps an empty rating parseable: "" gives 0.0 and "3.5" becomes "03.5",
        // giving 3.5.
        ratingBar.setRating(Float.parseFloat("0" + series.getRating5based()));
        bindFavorite();

        getSeriesInfo(series.getId().toString());
    }

    private void getSeriesInfo(String seriesId) {
        showLoadingProgress();
        App.get().getApiFactory().cancelAll();

        txtDescription.setText("---");
        txtGenre.setText("---");

        App.get().getXtreamApi().getSeriesInfo(seriesId, new XtreamApiListener() {

            @Override
            public void onGetSeriesInfo(SeriesInfo seriesInfo) {
                // Stored before binding, so the picker and loadSeasonEpisodes read this same map.
                episodeList = seriesInfo.getEpisodes();

                String description = "";
                // Plot and cast are checked only for null, so an empty plot still adds the two
                // line breaks and an empty cast still adds "CAST: ".
                if (seriesInfo.getInfo().getPlot() != null) {
                    description += seriesInfo.getInfo().getPlot() + "\n\n";
                }
                if (seriesInfo.getInfo().getCast() != null) {
                    description += "CAST: "+seriesInfo.getInfo().getCast();
                }
                txtDescription.setText(description);

                if (seriesInfo.getInfo().getGenre() != null && !seriesInfo.getInfo().getGenre().trim().isEmpty()) {
                    txtGenre.setText(seriesInfo.getInfo().getGenre());
                }

                // Seasons are bound before history is requested, so the reply's bindWatchingStatus
                // finds a selected season key.
                bindSeasons(episodeList);
                getWatchingStatus();
            }

            @Override
            public void onError(int retry, Throwable error) {
                longToast(error.getMessage());
            }

            @Override
            public void onComplete() {
                hideLoadingProgress();
            }
        });
    }

    private void bindSeasons(LinkedHashMap<String, List<Episode>> episodes) {
        // With no seasons the list is cleared and the empty key stops playEpisode; the tab title
        // keeps its old text.
        if (episodes == null || episodes.isEmpty()) {
            episodesAdapter.update(new ArrayList<>());
            selectedSeasonKey = "";
            return;
        }

        // Three season keys, for example, give "Seasons (3)".
        tabSeasons.setText("Seasons ("+episodes.keySet().size()+")");

        loadSeasonEpisodes("");
    }

    private void loadSeasonEpisodes(String seasonKey) {
        // A null or blank key picks the first season in map order. This relies on episodeList
        // holding at least one key, which bindSeasons checks before it calls here.
        selectedSeasonKey = (seasonKey != null && !seasonKey.trim().isEmpty() ?
                seasonKey :
                episodeList.keySet().stream().findFirst().get());

        btnSeasons.setText("Season "+ selectedSeasonKey);

        episodesAdapter.update(episodeList.get(selectedSeasonKey));
        // Re-applies the cached mSeriesHistory, so the newly shown season gets its watched marks
        // without a new request.
        bindWatchingStatus();
    }

    private void playEpisode(int position) {
        if (selectedSeasonKey == null || selectedSeasonKey.trim().isEmpty()) return;

        // The adapter turns its current episodes into player content with the series name and
        // poster; position indexes this list.
        List<MediaViewContent> episodes = episodesAdapter.getMediaViewEpisodes(mSeries.getName(), mSeries.getPoster());
        MediaViewContent content = episodes.get(position);

        ContinueWatchingDialog.showIfPreviouslyWatched(this, content, new ContinueWatchingDialog.ContinueWatchingResult() {
            @Override
            public void onResult(MediaViewContent mediaViewContent) {
                // The season key is parsed as an int, so keys must be numeric: "2" gives 2. The
                // player gets a copy of the season's content list and the tapped index, and the
                // dialog's returned content is not read.
                PlayerEpisodesActivity._newInstance(
                        SingleSeriesActivity.this,
                        mSeries,
                        Integer.parseInt(selectedSeasonKey),
                        new ArrayList<>(episodes),
                        position);
            }
        });
    }

    private void bindFavorite() {
        // Favorites are looked up by the "series" section and the series id as text.
        if (App.get().getFavoriteHelper().isFavorite("series", mSeries.getId().toString())) {
            btnFavorite.setImageResource(R.drawable.ic_fav_selected);
        } else {
            btnFavorite.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    private void getWatchingStatus() {
        if (mSeries == null) return;
        // The server is read from the session at request time; its id goes into the request.
        XtreamServer server = App.get().getSessionHelper().getServer();

        App.get().getApiFactory().getSeriesWatchingStatus(
                mSeries.getId(),
                server.id,
                new ApiListener() {
            @Override
            public void onGetSeriesWatchingStatus(HashMap<String, SeriesHistory> watchingStatus) {
                // Drops replies that arrive after the screen closed and cleared mSeries.
                if (mSeries == null) return;
                // An empty reply leaves an empty history and returns without refreshing the
                // adapter.
                mSeriesHistory = new SeriesHistory();

                if (watchingStatus == null || watchingStatus.values().isEmpty()) {
                    return;
                }

                // This is null when the map has no entry for this series id, and
                // bindWatchingStatus then passes an empty map.
                mSeriesHistory = watchingStatus.get(mSeries.getId().toString());
                bindWatchingStatus();
            }

            @Override public void onComplete() { }
        });
    }

    private void bindWatchingStatus() {
        // Raw map from episode number to history. It holds only entries whose season number, as
        // text, equals selectedSeasonKey: season 2 matches key "2" but not "02".
        HashMap watchingStatus = new HashMap<>();

        if (mSeriesHistory != null && mSeriesHistory.getEpisodes() != null) {
            for (EpisodeHistory episodeHistory : mSeriesHistory.getEpisodes()) {
                if (episodeHistory.getSeasonNumber().toString().equals(selectedSeasonKey)) {
                    watchingStatus.put(episodeHistory.getEpisodeNumber(), episodeHistory);
                }
            }
        }

        // The "0" prefix turns an empty key into 0 and turns "2" into "02", giving 2.
        episodesAdapter.setEpisodeWatchingSeconds(Integer.parseInt("0"+selectedSeasonKey), watchingStatus);
    }

}
