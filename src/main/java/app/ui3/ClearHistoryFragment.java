/*
 * Builds a clear-history screen with three sections, for live TV, movies and series, each with
 * hour, day, week and all buttons, and sends the chosen clear request to the API for the current
 * account. K fills each section and gives every button a ClearHistoryClickListener whose option
 * number picks the period and type. That listener calls clearHistory, which checks for an account,
 * shows progress and queues an InstallationFetchTask. The result comes back through a
 * ResultDispatcher made with code 28 and this fragment.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.dispatch.ResultDispatcher;
import app.xtream.store.Account;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.InstallationFetchTask;
import com.garmenix.stb.App;

import org.ora.player.R;

public class ClearHistoryFragment extends BaseFragment {

    public ClearHistoryFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_clear_history2, container, false);
    }

    @Override
    public final void K(View view) {
        // Initialize Clear Watched Channels layout
        View liveLayout = view.findViewById(R.id.layoutClearLive);
        // The three sections reuse the same child ids, so each lookup is made on its own section
        // view. A lookup on the fragment root would only find the first match.
        ImageView imgIconLive = liveLayout.findViewById(R.id.imgIcon);
        imgIconLive.setImageResource(R.drawable.ic_live);

        TextView txtNameLive = liveLayout.findViewById(R.id.txtName);
        txtNameLive.setText(getString(R.string.live_tv));

        TextView txtDescriptionLive = liveLayout.findViewById(R.id.txtDescription);
        txtDescriptionLive.setText("Clear your watched channels history.");

        View btnHourLive = liveLayout.findViewById(R.id.btnHour);
        // Option numbers do not follow screen order: live uses 0, 5, 6 and 7, movies 8 to 11 and
        // series 1 to 4, matching ClearHistoryClickListener's table.
        btnHourLive.setOnClickListener(new ClearHistoryClickListener(this, 0));
        View btnDayLive = liveLayout.findViewById(R.id.btnDay);
        btnDayLive.setOnClickListener(new ClearHistoryClickListener(this, 5));
        View btnWeekLive = liveLayout.findViewById(R.id.btnWeek);
        btnWeekLive.setOnClickListener(new ClearHistoryClickListener(this, 6));
        View btnAllLive = liveLayout.findViewById(R.id.btnAll);
        btnAllLive.setOnClickListener(new ClearHistoryClickListener(this, 7));

        // Initialize Clear Watched Movies layout
        View moviesLayout = view.findViewById(R.id.layoutClearMovies);
        ImageView imgIconMovies = moviesLayout.findViewById(R.id.imgIcon);
        imgIconMovies.setImageResource(R.drawable.ic_movies_2);

        TextView txtNameMovies = moviesLayout.findViewById(R.id.txtName);
        txtNameMovies.setText(getString(R.string.movies));

        TextView txtDescriptionMovies = moviesLayout.findViewById(R.id.txtDescription);
        txtDescriptionMovies.setText("Clear your watched movies history.");

        View btnHourMovies = moviesLayout.findViewById(R.id.btnHour);
        // Movies are cleared under the VOD type.
        btnHourMovies.setOnClickListener(new ClearHistoryClickListener(this, 8));
        View btnDayMovies = moviesLayout.findViewById(R.id.btnDay);
        btnDayMovies.setOnClickListener(new ClearHistoryClickListener(this, 9));
        View btnWeekMovies = moviesLayout.findViewById(R.id.btnWeek);
        btnWeekMovies.setOnClickListener(new ClearHistoryClickListener(this, 10));
        View btnAllMovies = moviesLayout.findViewById(R.id.btnAll);
        btnAllMovies.setOnClickListener(new ClearHistoryClickListener(this, 11));

        // Initialize Clear Watched Series layout
        View seriesLayout = view.findViewById(R.id.layoutClearSeries);
        ImageView imgIconSeries = seriesLayout.findViewById(R.id.imgIcon);
        imgIconSeries.setImageResource(R.drawable.ic_series_2);

        TextView txtNameSeries = seriesLayout.findViewById(R.id.txtName);
        txtNameSeries.setText(getString(R.string.series));

        TextView txtDescriptionSeries = seriesLayout.findViewById(R.id.txtDescription);
        txtDescriptionSeries.setText("Clear your watched series history.");

        View btnHourSeries = seriesLayout.findViewById(R.id.btnHour);
        btnHourSeries.setOnClickListener(new ClearHistoryClickListener(this, 1));
        View btnDaySeries = seriesLayout.findViewById(R.id.btnDay);
        btnDaySeries.setOnClickListener(new ClearHistoryClickListener(this, 2));
        View btnWeekSeries = seriesLayout.findViewById(R.id.btnWeek);
        btnWeekSeries.setOnClickListener(new ClearHistoryClickListener(this, 3));
        View btnAllSeries = seriesLayout.findViewById(R.id.btnAll);
        btnAllSeries.setOnClickListener(new ClearHistoryClickListener(this, 4));
    }

    /**
     * expirationPeriod is one of LAST_HOUR, LAST_DAY, LAST_WEEK or ALL, and category is one of
     * LIVE, SERIES or VOD, as passed by ClearHistoryClickListener.
     */
    public final void clearHistory(String expirationPeriod, String category) {
        Account currentAccount = App.instance.getCurrentAccount();
        String accountName = null;
        if(currentAccount != null) {
            accountName = currentAccount.name;
        }
        // With no current account, or one whose name is null, nothing is sent and only a toast is
        // shown.
        if (accountName == null) {
            showToast("please select a server");
            return;
        } else {
            // The account name, period and type go to InstallationFetchTask together with the
            // dispatcher that receives its result.
            setProgressVisible(true);
            ApiClient client = App.instance.getApiClient();
            ResultDispatcher dispatcher = new ResultDispatcher(28, this);
            client.execute(new InstallationFetchTask(client, accountName, expirationPeriod, category, dispatcher));
        }
    }
}
