/*
 * Lets the user clear watched history for live TV, movies and series over several time spans by
 * asking the server. K fills three copies of the same row layout and gives each of the twelve
 * buttons a HistoryClearListener with its own option number. The listener turns that number into a
 * filter and content type and calls clearHistory. clearHistory needs a current account with a
 * name; it shows progress and runs an InstallationFetchTask whose result returns to this fragment
 * through a ResultDispatcher with code 10.
 */
package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.InstallationFetchTask;
import com.garmenix.stb.App;

import app.xtream.store.Account;

import app.dispatch.ResultDispatcher;

import app.ui.base.BaseFragment;

import org.ora.player.R;

public class ClearHistoryFragment extends BaseFragment  {

    @Override
    public final View A(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_clear_history, parent, false);
    }

    @Override
    public final void K(View rootView) {
        // Live TV
        View liveLayout = rootView.findViewById(R.id.layoutClearLive);
        // Child ids such as imgIcon and txtName repeat in every row, so they are searched inside
        // liveLayout rather than rootView, which would only return the first match.
        ImageView imgIcon = liveLayout.findViewById(R.id.imgIcon);
        imgIcon.setImageResource(R.drawable.ic_live);
        TextView txtName = liveLayout.findViewById(R.id.txtName);
        txtName.setText(p(R.string.live_tv));
        TextView txtDescription = liveLayout.findViewById(R.id.txtDescription);
        txtDescription.setText("Clear your watched channels history.");

        View btnHour = liveLayout.findViewById(R.id.btnHour);
        // Option numbers do not follow button order across rows: live uses 0 and 5 to 7, movies 8
        // to 11, and series 1 to 4.
        btnHour.setOnClickListener(new HistoryClearListener(this, 0));

        View btnDay = liveLayout.findViewById(R.id.btnDay);
        btnDay.setOnClickListener(new HistoryClearListener(this, 5));

        View btnWeek = liveLayout.findViewById(R.id.btnWeek);
        btnWeek.setOnClickListener(new HistoryClearListener(this, 6));

        View btnMonth = liveLayout.findViewById(R.id.btnAll);
        btnMonth.setOnClickListener(new HistoryClearListener(this, 7));

        // Movies
        View moviesLayout = rootView.findViewById(R.id.layoutClearMovies);
        // Same lookup pattern as the live row, but scoped to moviesLayout so the movie row's own
        // children are found.
        ImageView imgIconMovies = moviesLayout.findViewById(R.id.imgIcon);
        imgIconMovies.setImageResource(R.drawable.ic_movies_2);
        TextView txtMoviesName = moviesLayout.findViewById(R.id.txtName);
        txtMoviesName.setText(p(R.string.movies));
        TextView txtMoviesDescription = moviesLayout.findViewById(R.id.txtDescription);
        txtMoviesDescription.setText("Clear your watched movies history.");

        View btnMovieHour = moviesLayout.findViewById(R.id.btnHour);
        // Movie options 8 to 11 all clear history of type VOD.
        btnMovieHour.setOnClickListener(new HistoryClearListener(this, 8));

        View btnMovieDay = moviesLayout.findViewById(R.id.btnDay);
        btnMovieDay.setOnClickListener(new HistoryClearListener(this, 9));

        View btnMovieWeek = moviesLayout.findViewById(R.id.btnWeek);
        btnMovieWeek.setOnClickListener(new HistoryClearListener(this, 10));

        View btnMovieMonth = moviesLayout.findViewById(R.id.btnAll);
        btnMovieMonth.setOnClickListener(new HistoryClearListener(this, 11));

        // Series
        View seriesLayout = rootView.findViewById(R.id.layoutClearSeries);
        ImageView imgIconSeries = seriesLayout.findViewById(R.id.imgIcon);
        imgIconSeries.setImageResource(R.drawable.ic_series_2);
        TextView txtSeriesName = seriesLayout.findViewById(R.id.txtName);
        txtSeriesName.setText(p(R.string.series));
        TextView txtSeriesDescription = seriesLayout.findViewById(R.id.txtDescription);
        txtSeriesDescription.setText("Clear your watched series history.");

        View btnSeriesHour = seriesLayout.findViewById(R.id.btnHour);
        btnSeriesHour.setOnClickListener(new HistoryClearListener(this, 1));

        View btnSeriesDay = seriesLayout.findViewById(R.id.btnDay);
        btnSeriesDay.setOnClickListener(new HistoryClearListener(this, 2));

        View btnSeriesWeek = seriesLayout.findViewById(R.id.btnWeek);
        btnSeriesWeek.setOnClickListener(new HistoryClearListener(this, 3));

        View btnSeriesMonth = seriesLayout.findViewById(R.id.btnAll);
        btnSeriesMonth.setOnClickListener(new HistoryClearListener(this, 4));

    }

    /**
     * histFilter and type pass unchanged into InstallationFetchTask along with the account name;
     * for example, option 0 gives LAST_HOUR and LIVE.
     */
    public final void clearHistory(String histFilter, String type) {
        final Account installConfig = App.instance.getCurrentAccount();
        // If there is no current account, or it has no name, nothing is sent and only the toast at
        // the end is shown.
        if (installConfig != null) {
            String username = installConfig.name;
            if (username != null) {
                // Progress is turned on before the task is queued, so the wait is visible while
                // the request runs.
                setProgressVisible(true);
                ApiClient httpClient = App.instance.getApiClient();
                ResultDispatcher listener = new ResultDispatcher(10, this);
                httpClient.execute(new InstallationFetchTask(httpClient, username, histFilter, type, listener));
                // Returning here skips the toast below, which only the missing-account and
                // missing-name paths reach.
                return;
            }
        }
        showToast("please select a server");
    }

}
