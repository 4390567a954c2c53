/*
 * Gives the series fragments shared access to the static current series and to the host
 * SingleSeriesActivity's info and watch history. The info and history readers cast i() to that
 * activity, so these fragments must be hosted by it.
 */
package app.series;

import app.ui.base.BaseFragment;

import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;

import java.util.ArrayList;
import java.util.List;

public class SeriesBaseFragment extends BaseFragment {

    public final List getEpisodesForSeason(String seasonNumber) {
        SeriesInfo info = ((SingleSeriesActivity) i()).info;
        // Missing info or a missing episode map yields an empty list; otherwise the lookup uses
        // the season number as a string key.
        if (info == null || info.getEpisodes() == null) {
            return new ArrayList();
        }

        return (List) info.getEpisodes().get(seasonNumber);
    }

    public final Series getSeries() {
        return SingleSeriesActivity.currentSeries;
    }

    public final SeriesHistory getSeriesHistory() {
        return ((SingleSeriesActivity) i()).history;
    }

    /**
     * Does nothing here; subclasses override it to redraw from getSeriesHistory.
     */
    public void refreshHistory() {

    }
}
