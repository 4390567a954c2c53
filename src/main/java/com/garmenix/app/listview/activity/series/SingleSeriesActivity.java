/*
 * Shows the detail screen for the series placed in the static currentSeries before launch,
 * switching between an info fragment and per-season fragments through action keys. onCreate
 * registers a receiver for favorite and series watching-status broadcasts on the application
 * context, turns on the loading indicator, queues the series-info request on the stream client and
 * then requests the series' watch history from the account server. onDestroy unregisters the
 * receiver and clears currentSeries unless the screen is only being recreated.
 */
package com.garmenix.app.listview.activity.series;

import support.ActivityReceiver;

import account.Account;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import client.StreamCallback;
import client.StreamClient;

import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.app.App;
import com.garmenix.lib.api.model.SeriesHistory;

import compat.ReceiverCompat;

import handlers.ActivityCallback;

import java.util.ArrayList;

import callbacks.StreamInfoCallback;

import base.DetailActivity;

import fragments.SeasonFragment;
import fragments.SeriesInfoFragment;

import server.ServerApi;
import server.ServerCallback;

public class SingleSeriesActivity extends DetailActivity {

    public SeriesInfo seriesInfo;
    public SeriesHistory history;

    /**
     * Must be set before launch. onDestroy clears it, except on a configuration change.
     */
    public static Series currentSeries;

    /**
     * Kept in a final field so that onDestroy unregisters the same instance that onCreate
     * registered.
     */
    public final ActivityReceiver statusReceiver = new ActivityReceiver(15, this, false);

    @Override
    public final void onActionClick(String action) {
        // The keys are "back", "info" and any "season_"-prefixed key; any other key is ignored.
        if(action.equals("back")){
            finish();
        } else if (action.equals("info")) {
            showFragment(new SeriesInfoFragment(), false);
        } else if (action.startsWith("season_")) {
            // For "season_3" this yields "3", which is stored as a String, not an int, so the
            // reader must fetch it as text.
            String seasonNumber = action.replace("season_", "");
            SeasonFragment fragment = new SeasonFragment();
            Bundle args = new Bundle();
            args.putSerializable("SEASON", seasonNumber);
            fragment.setArguments(args);
            showFragment(fragment, false);
        }
    }

    /**
     * Requests the watch history for one series by sending a single-element id list, such as [7],
     * with the current user's account key.
     */
    public final void refreshFavoriteStatus(){
        Account user = App.instance.getAccountManager().getCurrentAccount();
        ServerApi api = App.instance.getServerApi();
        Integer seriesId = currentSeries.getId();
        String accountKey = user.accountKey;
        ActivityCallback callback = new ActivityCallback(this, 18);
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(seriesId);
        api.service.getSeriesHistory(ids, accountKey).enqueue(new ServerCallback(api, callback, 19));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before registering the receiver, so an early return leaves nothing for onDestroy
        // to unregister; the try block there absorbs that case.
        if(currentSeries == null){
            showMessage("Invalid object");
            finish();
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FAVORITE_LOAD");
        filter.addAction("ACTION_SERIES_WATCHING_STATUS");
        // On API 33 and up, registration goes through ReceiverCompat, because Android expects an
        // export flag there.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(
                    App.instance,
                    statusReceiver,
                    filter
            );
        } else {
            App.instance.registerReceiver(
                    statusReceiver,
                    filter
            );
        }

        showLoading(true);

        StreamClient client = App.instance.getStreamClient();
        // The info lookup is keyed on getSeriesId, while the history request uses getId.
        String seriesId = currentSeries.getSeriesId().toString();
        StreamInfoCallback infoCallback = new StreamInfoCallback(this, 5);
        Account account = client.account;
        String username = account.username;
        String password = account.password;
        client.service.getSeriesInfo(username, password, seriesId).enqueue(new StreamCallback(client, infoCallback, 4));
        // Runs once per creation, after the info request is queued. Both calls are async, and
        // nothing here orders their responses.
        refreshFavoriteStatus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering a receiver that was never registered throws, which the catch absorbs.
            App.instance.unregisterReceiver(statusReceiver);
        } catch (Exception ignored) {}

        // Clears the hand-off so a stale series is not shown on a later launch; a screen recreated
        // for a configuration change still needs it.
        if (!isChangingConfigurations()) currentSeries = null;
    }

}
