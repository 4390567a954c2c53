package com.garmenix.stb.vcompact.activity.series;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.browse.EpgCallback;
import app.dispatch.ResultDispatcher;
import app.listeners.SidebarActivity;
import app.series.SeasonsFragment;
import app.series.SeriesInfoFragment;
import app.xtream.store.Account;

import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.lib.api.IntegerListRequestTask;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.stb.App;

/**
 * Detail screen for the static currentSeries. The info, season choice and history views are driven
 * by menu items.
 */
public class SingleSeriesActivity extends SidebarActivity {


    public static Series currentSeries;
    /** This screen's series, current again whenever the screen resumes. */
    public Series series;
    public SeriesInfo info;
    public SeriesHistory history;

    @Override
    public final void onSeriesWatchingStatusRequired(Intent intent) {
        loadSeriesInfo();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the series and the provider are required, because the steps below use both.
        if (currentSeries==null || App.instance.getXtreamClient()==null) {
            showToast("Invalid object");
            finish();
            return;
        }
        series = currentSeries;

        // A seriesId of 0 skips the details request and its progress indicator. The history
        // request below still runs.
        if(currentSeries != null && currentSeries.getSeriesId() != 0) {
            setProgressVisible(true);
            App.instance.getXtreamClient().loadSeriesInfo(currentSeries.getSeriesId(),
                    new EpgCallback(4, this));
        }
        loadSeriesInfo();
    }

    @Override
    public final void onMenuItemSelected(String options) {
        if (options.equals("back")) {
            finish();
        } else if (options.equals("info")) {
            replaceFragment(new SeriesInfoFragment(), false);
        } else if (options.startsWith("season_")) {
            // For example, "season_3" becomes 3. If parsing fails, a toast is shown and
            // replaceFragment is still called with null.
            options = options.replace("season_", "");
            SeasonsFragment fragment = null;
            try {
                int season = Integer.parseInt(options);
                fragment = new SeasonsFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("SEASON", season);
                fragment.setArguments(arguments);
            } catch (Exception e) {
                Toast.makeText(App.instance, "Invalid season", Toast.LENGTH_LONG).show();
                fragment = null;
            }
            replaceFragment(fragment, true);
        }
    }

    /**
     * Runs on create and on every onSeriesWatchingStatusRequired. It keys the request by getId() and the account
     * name. It closes the screen when the account or the series is missing.
     */
    public final void loadSeriesInfo() {
        Account acc = App.instance.getCurrentAccount();
        if (acc == null) {
            showToast("No server selected");
            finish();
            return;
        }

        if (SingleSeriesActivity.currentSeries == null) {
            showToast("Invalid object");
            finish();
            return;
        }
        ApiClient apiClient = App.instance.getApiClient();
        Integer seriesId = SingleSeriesActivity.currentSeries.getId();
        String name = acc.name;
        ResultDispatcher dispatcher = new ResultDispatcher(17, this);
        apiClient.execute(new IntegerListRequestTask(apiClient, seriesId, name, dispatcher, 0));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Back from a related series' screen, this screen's series is the current one again.
        currentSeries = series;
    }

    @Override
    public final void onDestroy() {
        // On a configuration change the recreated activity needs currentSeries, so it is cleared
        // only on a real destroy, and only while it holds this screen's series.
        if (!isChangingConfigurations() && currentSeries == series) {
            SingleSeriesActivity.currentSeries = null;
        }
        super.onDestroy();
    }
}
