/*
 * Hosts a single series. It takes the Series from the "SERIES" bundle entry, starts loading its
 * series info and watch history, and swaps child fragments into the child container as menu
 * entries are chosen. The series, seriesInfo and seriesHistory fields are the shared state that
 * child fragments read through SeriesDetailFragment's getters. This class never assigns seriesInfo
 * or seriesHistory itself, so children must cope with null there. Back returns to the series list
 * with this series' category and id so the list can reselect it.
 */
package series;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.browse.EpgCallback;
import app.browse.MenuFragment;
import app.dispatch.ResultDispatcher;
import app.xtream.store.Account;

import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.IntegerListRequestTask;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.stb.App;

import org.ora.player.R;

public class SeriesFragment extends MenuFragment {
    public Series series;
    public SeriesInfo seriesInfo;
    public SeriesHistory seriesHistory;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_single_series, container, false);
    }

    @Override
    public final void K(View view) {
        Bundle bundle = this.y;
        if (bundle != null) {
            this.series = (Series) bundle.getSerializable("SERIES");
            if (App.instance.getXtreamClient() != null && this.series != null) {
                // Series info is requested, with progress shown, only for a nonzero series id. The
                // watch history is loaded whenever a client and a series exist.
                if (this.series.getSeriesId() != 0) {
                    this.setProgressVisible(true);
                    App.instance.getXtreamClient().loadSeriesInfo(this.series.getSeriesId(), new EpgCallback(2, this));
                }
                this.loadWatchingStatus();
            }
        }
    }

    @Override
    public final boolean isBackHandled() {
        this.selectItem("series", false);
        String oldCategoryId = this.series.getCategoryId();
        // The id from getId, not getSeriesId, goes under STREAM_ID, because
        // SeriesListFragment.showSeriesList compares SimpleSeries.getId against it.
        Integer id = this.series.getId();
        SeriesListFragment seriesListFragment = new SeriesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID", oldCategoryId);
        bundle.putInt("STREAM_ID", id);
        // With false, the list selects and focuses this series but does not click it, so going
        // back does not reopen the same series.
        bundle.putBoolean("START_CLICKED", false);
        seriesListFragment.S(bundle);
        this.showFragment(seriesListFragment);
        return true;
    }

    @Override
    public final void onMenuViewReady(View menuView) {
        Object tag = menuView.getTag();
        // Menu views are dispatched by tag: "back", "info" or "season_N". A null or blank tag, or
        // any other value, does nothing.
        if (tag != null && !tag.toString().trim().isEmpty()) {
            if (tag.toString().equals("back")) {
                this.selectItem("series", true);
            } else if (tag.toString().equals("info")) {
                SeriesInfoFragment seriesInfoFragment = new SeriesInfoFragment();
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                        .replace(R.id.childFragmentContainer, seriesInfoFragment, null).commitAllowingStateLoss();
            } else if (tag.toString().startsWith("season_")) {
                // "season_3" yields "3", which SeasonEpisodesFragment parses as an integer.
                // commitAllowingStateLoss lets the swap happen even after state has been saved.
                String season = tag.toString().replace("season_", "");
                SeasonEpisodesFragment se = new SeasonEpisodesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("SEASON", season);
                se.S(bundle);
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                        .replace(R.id.childFragmentContainer, se, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * The history is requested only when a series and a current account exist. The request carries
     * the account name and the series id from getId.
     */
    public final void loadWatchingStatus() {
        if (this.series != null) {
            Account account = App.instance.getCurrentAccount();
            if (account != null) {
                ApiClient api = App.instance.getApiClient();
                Integer seriesId = this.series.getId();
                api.execute(new IntegerListRequestTask(api, seriesId, account.name, new ResultDispatcher(9, this), 0));
            }
        }
    }

    @Override
    public void onSeriesWatchingStatusRequired(Intent intent) {
        // Reloads the history on request, behind the same series and account checks.
        this.loadWatchingStatus();
    }

}
