/*
 * Builds one episode row per Episode. Title, duration, overview and poster come first from the
 * episode's info map; when tmdbSeason is set, the TMDB episode at the same position overrides
 * them. A progress bar then reflects episodeHistory. Every lookup and bind step swallows its own
 * exceptions, so a missing field keeps the previous value or a fallback. Row views are reused
 * through the view tag.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.calroria.xtream.api.model.seriesInfo.Episode;
import com.garmenix.lib.api.model.EpisodeHistory;
import com.garmenix.lib.api.model.tmdb.TmdbEpisode;
import com.garmenix.lib.api.model.tmdb.TmdbSeason;
import com.garmenix.stb.App;

import java.util.ArrayList;
import java.util.HashMap;

import app.list.ItemListAdapter;

import org.ora.player.R;

import ub.a0_2;

/**
 * An {@link ItemListAdapter} of {@link Episode}, optionally enriched with TMDB data and watch progress.
 */
public final class EpisodeAdapter extends ItemListAdapter {

    /**
     * Resource template whose "{episodeNum}" placeholder is replaced per row; it is shown as the
     * title when no name is found.
     */
    public final String episodeLabel;
    public String seasonNum = "0";
    /**
     * Matched by list position, not by episode number, so its episodes must be in the same order
     * as items; position 2 reads getEpisodes().get(2).
     */
    public TmdbSeason tmdbSeason;
    /**
     * Keyed by the value of getEpisodeNum(), with EpisodeHistory entries as values.
     */
    public HashMap episodeHistory;

    /**
     * Reads the label through App.instance, so the app singleton must already exist.
     */
    public EpisodeAdapter(Context context, ArrayList episodes) {
        super(context, episodes);
        episodeLabel = App.instance.getString(R.string.episode_);
    }

    /**
     * The position doubles as the id, so ids change when items are inserted or removed.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EpisodeHolder holder;
        Episode episode = (Episode) items.get(position);

        // A new row is inflated only when there is no recycled view; its holder is stored as the
        // tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_episode_2, parent, false);
            holder = new EpisodeHolder();
            holder.poster = convertView.findViewById(R.id.imgPoster);
            SimpleRatingBar smileRatingBar = convertView.findViewById(R.id.ratingBar);
            holder.name = convertView.findViewById(R.id.txtName);
            holder.duration = convertView.findViewById(R.id.txtDuration);
            convertView.findViewById(R.id.lblReplay);
            holder.overview = convertView.findViewById(R.id.txtOverview);
            holder.progress = convertView.findViewById(R.id.watchingProgress);
            convertView.setTag(holder);
        } else {
            holder = (EpisodeHolder) convertView.getTag();
        }

        // Outside any try, so an episode with a null number throws here.
        String num = episode.getEpisodeNum().toString();
        String episodeName = episodeLabel.replace("{episodeNum}", num);
        String name = "";
        // Each info key has its own try, so a missing key, where get returns null, only leaves
        // that one field empty.
        try { name = episode.getInfo().get("title").toString(); } catch (Exception ignored) {}
        String duration = "";
        try { duration = episode.getInfo().get("duration").toString(); } catch (Exception ignored) {}
        String overview = "";
        try { overview = episode.getInfo().get("overview").toString(); } catch (Exception ignored) {}
        String poster = "";
        try { poster = episode.getInfo().get("movie_image").toString(); } catch (Exception ignored) {}
        try { bindEpisode(holder, name, episodeName, duration, overview, poster); } catch (Exception ignored) {}

        // A second bind overrides the provider values; any TMDB field whose lookup throws keeps
        // the provider value.
        if (tmdbSeason != null) {
            try { name = ((TmdbEpisode) tmdbSeason.getEpisodes().get(position)).getName(); } catch (Exception ignored) {}
            try {
                String d = "" + ((TmdbEpisode) tmdbSeason.getEpisodes().get(position)).getRuntime();
                // A runtime of 45 becomes "45m"; a runtime of 0 stays "0".
                if (!d.isEmpty() && !d.equals("0")) d = d + "m";
                duration = d;
            } catch (Exception ignored) {}
            try { overview = ((TmdbEpisode) tmdbSeason.getEpisodes().get(position)).getOverview(); } catch (Exception ignored) {}
            try {
                String still = ((TmdbEpisode) tmdbSeason.getEpisodes().get(position)).getStillPath();
                // The still path is appended to the TMDB original-size image URL; a null path
                // keeps the provider poster.
                if (still != null) poster = "https://image.tmdb.org/t/p/original" + still;
            } catch (Exception ignored) {}
            try { bindEpisode(holder, name, episodeName, duration, overview, poster); } catch (Exception ignored) {}
        }

        // With history, for example 1800 total and 900 watched seconds, the bar shows half
        // progress. Without history, INVISIBLE hides the bar but keeps its space.
        if (episodeHistory != null && episodeHistory.containsKey(episode.getEpisodeNum())) {
            EpisodeHistory eh = (EpisodeHistory) episodeHistory.get(episode.getEpisodeNum());
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setMax(eh.getEpisodeTotalSeconds().intValue());
            holder.progress.setProgress(eh.getEpisodeWatchedSeconds().intValue());
        } else {
            holder.progress.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Static. Each field has its own try, and a blank or failing value falls back: the name to
     * episodeName, the duration to empty text, the overview to a fixed message, the poster to
     * default_poster. A non-blank poster goes to App's image loader, with default_icon resources
     * passed to the request.
     */
    public static void bindEpisode(EpisodeHolder holder, String name, String episodeName,
                                   String duration, String overview, String poster) {
        try {
            if (name == null || name.trim().isEmpty()) {
                holder.name.setText(episodeName);
            } else {
                holder.name.setText(name);
            }
        } catch (Exception ignored) {
            holder.name.setText(episodeName);
        }

        try {
            if (duration == null || duration.trim().isEmpty()) {
                holder.duration.setText("");
            } else {
                holder.duration.setText(duration);
            }
        } catch (Exception ignored) {
            holder.duration.setText("");
        }

        try {
            if (overview == null || overview.trim().isEmpty()) {
                holder.overview.setText("No overview available");
            } else {
                holder.overview.setText(overview);
            }
        } catch (Exception ignored) {
            holder.overview.setText("No overview available");
        }

        try {
            if (poster == null || poster.trim().isEmpty()) {
                holder.poster.setImageResource(R.drawable.default_poster);
            } else {
                a0_2 request = App.instance.getImageLoader().d(poster);
                request.d(R.drawable.default_icon);
                request.b(R.drawable.default_icon);
                request.c = true;
                request.a();
                request.c(holder.poster);
            }
        } catch (Exception ignored) {
            holder.poster.setImageResource(R.drawable.default_poster);
        }
    }
}
