/*
 * Shows one season of the current series as a grid of episodes, with the series name and rating,
 * and marks which episodes have watch history. K binds the views, reads the season number from the
 * fragment arguments, loads that season's episodes through SeriesBaseFragment and then calls
 * refreshHistory. refreshHistory hands the adapter a map of this season's histories keyed by
 * episode number. The adapter object survives repeated K calls while the grid views are rebuilt.
 */
package app.series;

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

import org.ora.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeasonsFragment
        extends SeriesBaseFragment {

    public EpisodeSeriesAdapter episodeAdapter;
    public Integer seasonNumber;
    public GridView streamsGrid;
    public SimpleRatingBar ratingBar;
    public TextView nameText;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_series_seasons, container, false);
    }

    @Override
    public final void K(View view) {
        nameText = ((TextView) view.findViewById(R.id.txtName));
        ratingBar = ((SimpleRatingBar) view.findViewById(R.id.ratingBar));
        streamsGrid = ((GridView) view.findViewById(R.id.gridStreams));

        // Without a current series the views are bound, but no listener, adapter or history is set
        // up.
        if (getSeries() == null) {
            return;
        }

        streamsGrid.setOnItemClickListener(new ItemClickListener(11, this));
        BaseBundle arguments = y;
        if (arguments != null) {
            seasonNumber = arguments.getInt("SEASON");
        }
        nameText.setText(getSeries().getName());

        try {
            // A rating that fails to parse leaves the bar unchanged, because the exception is
            // dropped.
            ratingBar.setRating(Float.parseFloat(getSeries().getRating5based()));
        }
        catch (Exception ex) {
        }

        List episodes = getEpisodesForSeason(seasonNumber.toString());

        // The adapter is kept across calls. It is created once with a copy of the list and then
        // only gets new items, and a new grid.
        if (episodeAdapter == null) {
            episodeAdapter = new EpisodeSeriesAdapter(i(), new ArrayList(episodes), getSeries().getPoster());
            streamsGrid.setAdapter(episodeAdapter);
        } else {
            episodeAdapter.setItems(episodes);
            streamsGrid.setAdapter(episodeAdapter);
        }

        episodeAdapter.setSelectedPosition(-1);
        refreshHistory();
    }

    @Override
    public final void refreshHistory() {
        HashMap histories = new HashMap();

        if (getSeriesHistory() != null && getSeriesHistory().getEpisodes() != null) {
            for (EpisodeHistory history : getSeriesHistory().getEpisodes()) {
                // Only histories of the shown season are kept. A later entry with the same episode
                // number replaces an earlier one in the map.
                if (history.getSeasonNumber().equals(seasonNumber)) {
                    histories.put(history.getEpisodeNumber(), history);
                }
            }
        }

        episodeAdapter.seasonOrHistories = seasonNumber;
        episodeAdapter.historyById = histories;
        episodeAdapter.notifyDataSetChanged();
    }
}
