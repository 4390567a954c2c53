package series;

import app.ui.base.BaseFragment;

import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.lib.api.model.SeriesHistory;

import java.util.ArrayList;
import java.util.List;

public class SeriesDetailFragment extends BaseFragment {

    /**
     * Season keys are strings built with Integer.toString, so season 2 is looked up as "2". A
     * fresh empty list comes back only when the info or its episode map is missing.
     */
    public final List getEpisodesForSeason(String seasonNumber) {
        SeriesInfo seriesInfo = getSeriesInfo();
        if (seriesInfo != null && seriesInfo.getEpisodes() != null) {
            return (List) seriesInfo.getEpisodes().get(seasonNumber);
        }
        return new ArrayList();
    }

    public final SeriesInfo getSeriesInfo() {
        // All three getters read fields of SeriesFragment, so they throw ClassCastException unless
        // the parent fragment is one, and they return whatever it holds at call time, which may
        // still be null.
        SeriesFragment seriesFragment = (SeriesFragment) getParentFragment();
        return seriesFragment.seriesInfo;
    }

    /**
     * Hook for subclasses to refresh after the watch history changes; does nothing here.
     */
    public void onWatchStatusChanged() {

    }

    public final SeriesHistory getSeriesHistory() {
        SeriesFragment seriesFragment = (SeriesFragment) getParentFragment();
        return seriesFragment.seriesHistory;
    }

    public final Series getSeries() {
        SeriesFragment seriesFragment = (SeriesFragment) getParentFragment();
        return seriesFragment.series;
    }

}
