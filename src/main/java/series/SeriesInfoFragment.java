/*
 * Shows a series' info page: name, rating and poster, then plot, genre, cast and director from the
 * parent's series info. It also wires watch, trailer and favourite buttons and a grid of related
 * series loaded by category. updateWatchButton sets the watch button's label and its
 * "season|episode" tag from the latest watched episode in the history. SeriesInfoClickListener
 * reads that tag and calls playEpisode. playEpisode builds one MediaRequest per episode of the
 * season, sets the chosen one's start offset from its history entry and opens
 * PlayerEpisodesActivity.
 */
package series;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.browse.EpgCallback;
import app.ui.ActionRunnable;
import app.ui.MessageTask;
import app.mediaview.MediaRequest;
import app.xtream.store.Account;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerEpisodesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ora.player.R;

import ub.a0_2;

public class SeriesInfoFragment extends SeriesDetailFragment {
    public TextView nameView;
    public TextView plotView;
    public TextView genreView;
    public TextView castView;
    public TextView directorView;
    public TextView watchButton;
    public ImageView favoriteButton;
    public View trailerButton;
    public SimpleRatingBar ratingBar;
    public ImageView posterView;
    public TwoWayGridView relatedGrid;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_series_info, container, false);
    }

    @Override
    public final void G() {
        this.V = true;
    }

    @Override
    public final void K(View view) {
        this.nameView = view.findViewById(R.id.txtName);
        this.ratingBar = view.findViewById(R.id.ratingBar);
        this.posterView = view.findViewById(R.id.imgPoster);
        this.plotView = view.findViewById(R.id.txtDescription);
        this.genreView = view.findViewById(R.id.txtGenre);
        this.castView = view.findViewById(R.id.txtCast);
        this.directorView = view.findViewById(R.id.txtDirector);
        this.watchButton = view.findViewById(R.id.btnWatch);
        this.trailerButton = view.findViewById(R.id.btnTrailer);
        this.favoriteButton = view.findViewById(R.id.btnFavorite);
        this.relatedGrid = view.findViewById(R.id.twoWayRelated);
        if (getSeries() != null) {
            this.nameView.setText(getSeries().getName());
            // Prefixing "0" lets an empty rating parse as 0 and keeps a number's value: "4.5"
            // becomes "04.5", which parses as 4.5.
            this.ratingBar.setRating(Float.parseFloat("0" + getSeries().getRating5based()));
            // A null or blank poster URL shows the default drawable directly, with no image
            // request.
            if (getSeries().getPoster() == null || getSeries().getPoster().trim().isEmpty()) {
                this.posterView.setImageResource(R.drawable.default_poster);
            } else {
                a0_2 request = App.instance.getImageLoader().d(getSeries().getPoster());
                request.c = true;
                request.d(R.drawable.default_poster);
                request.b(R.drawable.default_poster);
                request.c(this.posterView);
            }
            // Plot, genre and cast start as the no-data text, so they keep it when the series info
            // or its info block is absent. The director field is left unchanged in that case and
            // when the director is blank.
            String noData = this.p(R.string.no_data_available);
            this.plotView.setText(noData);
            this.genreView.setText(noData);
            this.castView.setText(noData);
            if (this.getSeriesInfo() != null && this.getSeriesInfo().getInfo() != null) {
                String plot = this.getSeriesInfo().getInfo().getPlot();
                // A missing or blank plot, genre or cast shows the no-data text.
                if (plot == null || plot.trim().isEmpty()) {
                    plot = noData;
                }
                // The template's "{description}" placeholder is replaced by the plot. Genre, cast
                // and director follow the same pattern with their own placeholders.
                this.plotView.setText(this.p(R.string.description).replace("{description}", plot));
                String genre = this.getSeriesInfo().getInfo().getGenre();
                if (genre == null || genre.trim().isEmpty()) {
                    genre = noData;
                }
                this.genreView.setText(this.p(R.string.genre).replace("{genre}", genre));
                String cast = this.getSeriesInfo().getInfo().getCast();
                if (cast == null || cast.trim().isEmpty()) {
                    cast = noData;
                }
                this.castView.setText(this.p(R.string.cast_).replace("{cast}", cast));
                String director = this.getSeriesInfo().getInfo().getDirector();
                if (director != null && !director.trim().isEmpty()) {
                    this.directorView.setText(this.p(R.string.directed_by).replace("{directed}", this.getSeriesInfo().getInfo().getDirector()));
                }
            }
            // GONE rather than INVISIBLE, so a series without a trailer leaves no gap for the
            // button.
            if (this.getSeries().getYoutubeTrailer() != null && !this.getSeries().getYoutubeTrailer().trim().isEmpty()) {
                this.trailerButton.setVisibility(View.VISIBLE);
            } else {
                this.trailerButton.setVisibility(View.GONE);
            }
            // Codes 0, 1 and 2 select the watch, trailer and default (favourite) branches of
            // SeriesInfoClickListener.
            this.watchButton.setOnClickListener(new SeriesInfoClickListener(this, 0));
            this.trailerButton.setOnClickListener(new SeriesInfoClickListener(this, 1));
            this.favoriteButton.setOnClickListener(new SeriesInfoClickListener(this, 2));
            this.watchButton.postDelayed(new ActionRunnable(21, this), 100);
            // The favourite icon, the related grid's click handling and the related-series load
            // for this series' category are set up only when an Xtream client exists.
            if (App.instance.getXtreamClient() != null) {
                this.updateFavoriteIcon();
                this.relatedGrid.setOnItemClickListener(new MessageTask(28, this));
                App.instance.getXtreamClient().loadSeries(this.getSeries().getCategoryId(), new EpgCallback(1, this));
            }
        }
        // Runs even when getSeries is null, so the watch button always gets a label.
        this.updateWatchButton();
    }

    @Override
    public final void onWatchStatusChanged() {
        this.updateWatchButton();
    }

    public final void updateFavoriteIcon() {
        if (getSeries() == null) {
            return;
        }
        // Red when the stream sync cache holds this series id under "SERIES", white otherwise.
        // onFavoriteLoad reruns this after favourites load.
        if (App.instance.getStreamSyncHelper().hasCachedStream(getSeries().getSeriesId(), "SERIES")) {
            this.favoriteButton.setImageResource(R.drawable.ic_favorite_red);
        } else {
            this.favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    public final void updateWatchButton() {
        Integer season = 0;
        Integer episode = 0;
        try {
            // Takes the first key of the season map in its iteration order. A default tag of
            // "<key>|1" is set before the history is checked, so the watch button can play
            // something even without history.
            String lastSeason = (String) this.getSeriesInfo().getEpisodes().keySet().iterator().next();
            this.watchButton.setTag(lastSeason + "|1");
            if (this.getSeriesHistory() == null || this.getSeriesHistory().getEpisodes() == null || this.getSeriesHistory().getEpisodes().isEmpty()) {
                // With no history, key "1" gives the label "Watch S1 E1", and the method returns
                // before the Resume path.
                this.watchButton.setText("Watch S" + lastSeason + " E1");
                return;
            }
            // Starts from season 0, episode 0. A throw anywhere above, for example when series
            // info is missing, skips this scan and leaves both at 0.
            Iterator it = this.getSeriesHistory().getEpisodes().iterator();
            while (it.hasNext()) {
                EpisodeHistory history = (EpisodeHistory) it.next();
                Integer hSeason = history.getSeasonNumber();
                Integer hEpisode = history.getEpisodeNumber();
                // An entry wins if its season is later, or the same season with an episode at
                // least the current one, so (1,8) then (2,3) keeps S2 E3.
                if (hSeason > season || (hSeason.equals(season) && hEpisode >= episode)) {
                    season = hSeason;
                    episode = hEpisode;
                }
            }
        } catch (Exception e) {
        }
        // Resume needs both numbers to be nonzero and overwrites the tag with them. Otherwise the
        // label falls back to the watch_s1_e1 string and the tag keeps whatever was last set.
        if (season != 0 && episode != 0) {
            this.watchButton.setText("Resume S" + season + " E" + episode);
            this.watchButton.setTag(season + "|" + episode);
            return;
        }
        this.watchButton.setText(this.p(R.string.watch_s1_e1));
    }

    /**
     * episodeIndex is 0-based while history episode numbers are 1-based, hence the episodeIndex +
     * 1 comparison. Without a current account nothing is played.
     */
    public final void playEpisode(int episodeIndex, Integer seasonNumber) {
        Account account = App.instance.getCurrentAccount();
        if (account != null) {
            try {
                ArrayList eqs = new ArrayList();
                for (Episode o : (List<Episode>) this.getEpisodesForSeason(seasonNumber.toString())) {
                    Episode e = (Episode) o;
                    String eurl = account.serverUrl;
                    // Builds the stream URL as server/series/username/password/id.extension, so
                    // episode id 77 with extension "mkv" ends in "/77.mkv". The title reads like
                    // "Season 2 \ Episode 5", since the Java literal "\\" yields one backslash.
                    String deviceUrl = eurl + "/series/" + account.username + "/" + account.password + "/" + e.getId() + "." + e.getContainerExtension();
                    eurl = "Season " + e.getSeason() + " \\ Episode " + e.getEpisodeNum();
                    MediaRequest mediaRequest = new MediaRequest(e.getId(), eurl, deviceUrl);
                    mediaRequest.label = this.getSeries().getPoster();
                    eqs.add(mediaRequest);
                }
                if (!(this.getSeriesHistory() == null || this.getSeriesHistory().getEpisodes() == null)) {
                    Iterator it2 = this.getSeriesHistory().getEpisodes().iterator();
                    while (it2.hasNext()) {
                        EpisodeHistory eh2 = (EpisodeHistory) it2.next();
                        if (eh2.getSeasonNumber().equals(seasonNumber)) {
                            // Only the first matching entry sets the start offset, in watched
                            // seconds, on the request at episodeIndex. The break then stops the
                            // scan.
                            if (eh2.getEpisodeNumber().equals(episodeIndex + 1)) {
                                ((MediaRequest) eqs.get(episodeIndex)).startOffset = eh2.getEpisodeWatchedSeconds();
                                break;
                            }
                        }
                    }
                }
                // Passes the whole season list and the chosen index. Any exception above, such as
                // an index past the list, is swallowed, so nothing starts.
                PlayerEpisodesActivity.start(this.i(), this.getSeries(), seasonNumber, eqs, episodeIndex);
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onFavoriteLoad(Intent intent) {
        this.updateFavoriteIcon();
    }

}
