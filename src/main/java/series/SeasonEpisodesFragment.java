/*
 * Shows the episodes of one season in a grid, under the series name and rating, and hands each
 * episode's watch history to the grid's adapter. K reads the season from the "SEASON" string,
 * fills the grid from the parent SeriesFragment's series info, then calls onWatchStatusChanged.
 * That method keeps only this season's history entries, keys them by episode number and redraws
 * the grid.
 */
package series;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.browse.ItemClickListener;
import app.list.EpisodeSeriesAdapter;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.garmenix.lib.api.model.EpisodeHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ora.player.R;

public class SeasonEpisodesFragment extends SeriesDetailFragment {
    public EpisodeSeriesAdapter adapter;
    public GridView episodesGrid;
    public Integer seasonNumber;
    public SimpleRatingBar ratingBar;
    public TextView nameView;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_series_seasons, container, false);
    }

    @Override
    public final void K(View view) {
        this.nameView = view.findViewById(R.id.txtName);
        this.ratingBar = view.findViewById(R.id.ratingBar);
        this.episodesGrid = view.findViewById(R.id.gridStreams);
        this.episodesGrid.setOnItemClickListener(new ItemClickListener(5, this));
        BaseBundle bundle = this.y;
        if (bundle != null) {
            // Prefixing "0" makes an empty SEASON parse as 0 rather than throw, and leaves a
            // number unchanged: "2" becomes "02", which parses as 2.
            this.seasonNumber = Integer.parseInt("0" + bundle.getString("SEASON"));
        }
        this.nameView.setText(this.getSeries().getName());
        try {
            // Float.parseFloat throws on a null or non-numeric rating, and the empty catch then
            // leaves the bar at its current value.
            this.ratingBar.setRating(Float.parseFloat(this.getSeries().getRating5based()));
        } catch (Exception e) {
        }
        List episodes = this.getEpisodesForSeason(this.seasonNumber.toString());
        // An existing adapter is refilled and reattached instead of rebuilt, so calling K again on
        // the same fragment keeps one adapter.
        if (this.adapter == null) {
            this.adapter = new EpisodeSeriesAdapter(this.i(), new ArrayList(episodes), this.getSeries().getPoster());
            this.episodesGrid.setAdapter(this.adapter);
        } else {
            this.adapter.setItems(episodes);
            this.episodesGrid.setAdapter(this.adapter);
        }
        this.adapter.setSelectedPosition(-1);
        // Run here so the grid shows history marks on first display, not only after a later status
        // change.
        this.onWatchStatusChanged();
    }

    @Override
    public final void onWatchStatusChanged() {
        EpisodeHistory eh;
        HashMap histories = new HashMap();
        if (!(this.getSeriesHistory() == null || this.getSeriesHistory().getEpisodes() == null)) {
            Iterator ji = this.getSeriesHistory().getEpisodes().iterator();
            while (ji.hasNext()) {
                eh = (EpisodeHistory) ji.next();
                // equals compares the boxed Integers by value. Entries from other seasons are
                // dropped, and a repeated episode number keeps the last entry.
                if (eh.getSeasonNumber().equals(this.seasonNumber)) {
                    histories.put(eh.getEpisodeNumber(), eh);
                }
            }
        }
        this.adapter.seasonOrHistories = this.seasonNumber;
        this.adapter.historyById = histories;
        this.adapter.notifyDataSetChanged();
    }

}
