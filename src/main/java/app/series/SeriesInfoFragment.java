/*
 * Builds the series detail page: name, rating, poster, plot, genre, cast, director, trailer and
 * favourite buttons, a related-series grid, and a watch button that resumes the latest watched
 * episode. K fills the views from the static current series and the host activity's info, wires
 * the three buttons to ActionClickListener, and ends with updateWatchButton, which stores
 * "season|episode" in the button tag. A click reads that tag back and calls playEpisode.
 * playEpisode turns the season's episodes into a playlist and starts the player at the chosen one,
 * using its saved offset when history has one.
 */
package app.series;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;

import app.browse.EpgCallback;
import app.listeners.MultiCallback;
import app.mediaview.MediaRequest;
import app.stream.StreamSyncHelper;
import app.ui.ActionRunnable;
import app.xtream.store.Account;

import org.ora.player.R;

import ub.a0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SeriesInfoFragment
        extends SeriesBaseFragment {

    public TextView nameText;
    public SimpleRatingBar ratingBar;
    public ImageView posterView;
    public TextView descriptionText;
    public TextView genreText;
    public TextView castText;
    public TextView directorText;
    public TextView watchButton;
    public View trailerButton;
    public ImageView favoriteButton;
    public TwoWayGridView relatedGrid;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_series_info, container, false);
    }

    @Override
    public final void G() {
        V = true;
    }

    @Override
    public final void K(View view) {
        nameText = ((TextView) view.findViewById(R.id.txtName));
        ratingBar = ((SimpleRatingBar) view.findViewById(R.id.ratingBar));
        posterView = ((ImageView) view.findViewById(R.id.imgPoster));
        descriptionText = ((TextView) view.findViewById(R.id.txtDescription));
        genreText = ((TextView) view.findViewById(R.id.txtGenre));
        castText = ((TextView) view.findViewById(R.id.txtCast));
        directorText = ((TextView) view.findViewById(R.id.txtDirector));
        watchButton = ((TextView) view.findViewById(R.id.btnWatch));
        trailerButton = view.findViewById(R.id.btnTrailer);
        favoriteButton = ((ImageView) view.findViewById(R.id.btnFavorite));
        relatedGrid = ((TwoWayGridView) view.findViewById(R.id.twoWayRelated));

        if (getSeries() != null) {
            nameText.setText(getSeries().getName());
            // Prefixing "0" makes an empty rating parse as 0 and turns a value like "4.5" into
            // "04.5", which is 4.5.
            ratingBar.setRating(Float.parseFloat("0" + getSeries().getRating5based()));

            // A blank or missing poster URL skips the image loader and shows the default poster
            // directly.
            if (getSeries().getPoster() != null && !getSeries().getPoster().trim().isEmpty()) {
                a0_2 request = App.instance.getImageLoader().load(getSeries().getPoster());
                request.c = true;
                request.d(R.drawable.default_poster);
                request.b(R.drawable.default_poster);
                request.c(posterView);
            } else {
                posterView.setImageResource(R.drawable.default_poster);
            }

            String descriptionFormat = p(R.string.description);
            String description = "";

            // Each info field is read inside its own try, so a missing object anywhere in the
            // chain leaves the field empty. An empty or blank value is then replaced by the
            // no_data_available string before the format's placeholder is substituted.
            try {
                description = ((SingleSeriesActivity) i()).info.getInfo().getPlot();
            } catch (Exception ex) {}

            if (description == null || description.trim().isEmpty()) {
                description = p(R.string.no_data_available);
            }

            descriptionText.setText(descriptionFormat.replace("{description}", description));

            String genreFormat = p(R.string.genre);
            String genre = "";

            try {
                genre = ((SingleSeriesActivity) i()).info.getInfo().getGenre();
            } catch (Exception ex) {}

            if (genre == null || genre.trim().isEmpty()) {
                genre = p(R.string.no_data_available);
            }

            genreText.setText(genreFormat.replace("{genre}", genre));

            String castFormat = p(R.string.cast_);
            String cast = "";

            try {
                cast = ((SingleSeriesActivity) i()).info.getInfo().getCast();
            } catch (Exception ex) {}

            if (cast == null || cast.trim().isEmpty()) {
                cast = p(R.string.no_data_available);
            }

            castText.setText(castFormat.replace("{cast}", cast));

            String director = "";

            try {
                director = ((SingleSeriesActivity) i()).info.getInfo().getDirector();
            } catch (Exception ex) {}

            // Unlike the other fields, a blank director is not replaced, so directorText keeps the
            // text the layout gave it.
            if (director != null && !director.trim().isEmpty()) {
                directorText.setText(p(R.string.directed_by).replace("{directed}", ((SingleSeriesActivity) i()).info.getInfo().getDirector()));
            }

            if (getSeries().getYoutubeTrailer() == null || getSeries().getYoutubeTrailer().trim().isEmpty()) {
                trailerButton.setVisibility(View.GONE);
            } else {
                trailerButton.setVisibility(View.VISIBLE);
            }

            // Kind 0 plays from the watch button's tag and kind 1 plays the trailer. Kind 2 falls
            // into ActionClickListener's default branch, which toggles the favourite.
            watchButton.setOnClickListener(new ActionClickListener(this, 0));
            trailerButton.setOnClickListener(new ActionClickListener(this, 1));
            favoriteButton.setOnClickListener(new ActionClickListener(this, 2));
            watchButton.postDelayed(new ActionRunnable(26, this), 100);
            updateFavoriteIcon();
            relatedGrid.setOnItemClickListener(new MultiCallback(4, this));
            App.instance.getXtreamClient().loadSeries(getSeries().getCategoryId(), new EpgCallback(5, this));
        }

        // Runs even without a current series, so the watch button gets at least its "1|1" tag.
        updateWatchButton();
    }

    @Override
    public final void refreshHistory() {
        updateWatchButton();
    }

    /**
     * Shows the red heart when the sync helper has a cached stream for this series id under
     * "SERIES", and the white one otherwise. It runs after K's setup and again on each
     * onFavoriteLoad.
     */
    public final void updateFavoriteIcon() {
        if (getSeries() == null) {
            return;
        }

        StreamSyncHelper sync = App.instance.getStreamSyncHelper();
        int seriesId = getSeries().getSeriesId();

        if (sync.hasCachedStream(seriesId, "SERIES")) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_red);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    public final void updateWatchButton() {
        // The tag is reset to "1|1" first, so every early return below leaves a click starting
        // season 1, episode 1.
        watchButton.setTag("1|1");

        if (getSeriesHistory() == null || getSeriesHistory().getEpisodes() == null || getSeriesHistory().getEpisodes().isEmpty()) {
            watchButton.setText(p(R.string.watch_s1_e1));
            return;
        }

        // When history exists but there is no current series, this returns before setting the
        // text, so the button keeps its previous label.
        if (getSeries() == null) {
            return;
        }

        Iterator<EpisodeHistory> iterator = getSeriesHistory().getEpisodes().iterator();
        int seasonNumber = 0;
        int episodeNumber = 0;

        // Find the latest watched episode, ordered by season first, then episode
        while (iterator.hasNext()) {
            EpisodeHistory episode = iterator.next();
            int season = episode.getSeasonNumber();
            int number = episode.getEpisodeNumber();

            // Compares (season, episode) pairs with season first, and >= lets a later duplicate
            // win a tie. For example, history (1,3), (2,1), (1,8) ends at season 2, episode 1, so
            // the button reads "Resume S2 E1" with tag "2|1".
            if (season > seasonNumber || (season == seasonNumber && number >= episodeNumber)) {
                seasonNumber = season;
                episodeNumber = number;
            }
        }

        // Because the search starts from 0,0, a best entry with season or episode 0 counts as no
        // history and keeps the default label and tag.
        if (seasonNumber != 0 && episodeNumber != 0) {
            watchButton.setText("Resume S" + seasonNumber + " E" + episodeNumber);
            watchButton.setTag(seasonNumber + "|" + episodeNumber);
        } else {
            watchButton.setText(p(R.string.watch_s1_e1));
        }
    }

    /**
     * position is a zero-based index into the season's episode list, and season is the string key
     * for the lookup. Nothing plays when there is no current account.
     */
    public final void playEpisode(int position, String season) {
        Account credentials = App.instance.getCurrentAccount();

        if (credentials == null) {
            return;
        }

        List episodeList = getEpisodesForSeason(season);

        if (episodeList != null) {
            ArrayList mediaRequests = new ArrayList();

            for (Episode episode : (List<Episode>) episodeList) {
                // Each episode becomes a stream URL of the form
                // server/series/user/password/id.extension, with a "Season X \ Episode Y" title
                // and the series poster stored in label.
                String url = credentials.serverUrl + "/series/" + credentials.username + "/" + credentials.password + "/" + episode.getId() + "." + episode.getContainerExtension();
                MediaRequest m = new MediaRequest(episode.getId(), "Season " + episode.getSeason() + " \\ Episode " + episode.getEpisodeNum(), url);
                m.label = getSeries().getPoster();
                mediaRequests.add(m);
            }

            // Resume from the saved position of the chosen episode, if any
            if (getSeriesHistory() != null && getSeriesHistory().getEpisodes() != null) {
                Iterator<EpisodeHistory> iterator = getSeriesHistory().getEpisodes().iterator();

                while (iterator.hasNext()) {
                    EpisodeHistory history = iterator.next();

                    // The match uses the season string and the 1-based episode number position +
                    // 1. The code therefore relies on episode position + 1 sitting at list index
                    // position, and the first match wins.
                    if (!history.getSeasonNumber().toString().equals(season) || !history.getEpisodeNumber().equals(position + 1)) {
                        continue;
                    }

                    // A position outside the playlist throws here and is dropped, leaving no
                    // offset set.
                    try {
                        ((MediaRequest) mediaRequests.get(position)).startOffset = history.getEpisodeWatchedSeconds();
                    } catch (Exception ex) {}

                    break;
                }
            }

            // The season string is parsed with a leading 0, so "2" becomes "02" and then 2. The
            // whole season playlist is passed, with position as the starting item.
            PlayerEpisodesActivity.start(i(), getSeries(), Integer.parseInt(0 + season), mediaRequests, position);
        }
    }

    @Override
    public void onFavoriteLoad(Intent intent) {
        updateFavoriteIcon();
    }
}
