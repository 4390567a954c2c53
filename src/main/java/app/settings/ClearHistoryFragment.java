/*
 * Builds the clear-history screen from three copies of one row layout, for live, movies and
 * series. Each row gets an icon, a name, a description and four period buttons, and each button
 * gets a ClearHistoryFilterListener index. A click comes back into clearHistory. That method
 * checks for a selected account, shows progress and hands an InstallationFetchTask with the
 * account name, period and type to the API client. A ResultDispatcher of kind 18 wraps this
 * fragment and goes into the task.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.InstallationFetchTask;
import com.garmenix.stb.App;

import app.ui.base.BaseFragment;

import org.ora.player.R;

import app.dispatch.ResultDispatcher;
import app.xtream.store.Account;

public class ClearHistoryFragment extends BaseFragment {
    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_clear_history, container, false);
    }

    @Override
    public final void K(View root) {
        // Each row is found first and its children are searched inside it, because the three rows
        // share the same child ids (imgIcon, txtName, btnHour and so on).
        View layoutClearLive = root.findViewById(R.id.layoutClearLive);

        ((ImageView) layoutClearLive.findViewById(R.id.imgIcon)).setImageResource(R.drawable.ic_live);
        ((TextView) layoutClearLive.findViewById(R.id.txtName)).setText(p(R.string.live_tv));
        ((TextView) layoutClearLive.findViewById(R.id.txtDescription)).setText("Clear your watched channels history.");
        // Live uses indices 0, 5, 6 and 7. They are not contiguous, so they must stay in step with
        // the listener's switch, which decides both type and period.
        layoutClearLive.findViewById(R.id.btnHour).setOnClickListener(new ClearHistoryFilterListener(this, 0));
        layoutClearLive.findViewById(R.id.btnDay).setOnClickListener(new ClearHistoryFilterListener(this, 5));
        layoutClearLive.findViewById(R.id.btnWeek).setOnClickListener(new ClearHistoryFilterListener(this, 6));
        layoutClearLive.findViewById(R.id.btnAll).setOnClickListener(new ClearHistoryFilterListener(this, 7));

        View layoutClearMovies = root.findViewById(R.id.layoutClearMovies);

        ((ImageView) layoutClearMovies.findViewById(R.id.imgIcon)).setImageResource(R.drawable.ic_movies_2);
        ((TextView) layoutClearMovies.findViewById(R.id.txtName)).setText(p(R.string.movies));
        ((TextView) layoutClearMovies.findViewById(R.id.txtDescription)).setText("Clear your watched movies history.");
        // Movies buttons send VOD through indices 8 to 11; index 11 reaches the listener's default
        // case.
        layoutClearMovies.findViewById(R.id.btnHour).setOnClickListener(new ClearHistoryFilterListener(this, 8));
        layoutClearMovies.findViewById(R.id.btnDay).setOnClickListener(new ClearHistoryFilterListener(this, 9));
        layoutClearMovies.findViewById(R.id.btnWeek).setOnClickListener(new ClearHistoryFilterListener(this, 10));
        layoutClearMovies.findViewById(R.id.btnAll).setOnClickListener(new ClearHistoryFilterListener(this, 11));

        View layoutClearSeries = root.findViewById(R.id.layoutClearSeries);

        ((ImageView) layoutClearSeries.findViewById(R.id.imgIcon)).setImageResource(R.drawable.ic_series_2);
        ((TextView) layoutClearSeries.findViewById(R.id.txtName)).setText(p(R.string.series));
        ((TextView) layoutClearSeries.findViewById(R.id.txtDescription)).setText("Clear your watched series history.");
        // Series buttons use indices 1 to 4.
        layoutClearSeries.findViewById(R.id.btnHour).setOnClickListener(new ClearHistoryFilterListener(this, 1));
        layoutClearSeries.findViewById(R.id.btnDay).setOnClickListener(new ClearHistoryFilterListener(this, 2));
        layoutClearSeries.findViewById(R.id.btnWeek).setOnClickListener(new ClearHistoryFilterListener(this, 3));
        layoutClearSeries.findViewById(R.id.btnAll).setOnClickListener(new ClearHistoryFilterListener(this, 4));
    }

    /**
     * period and type arrive as the strings chosen by ClearHistoryFilterListener, for example
     * LAST_DAY with VOD for index 9.
     */
    public final void clearHistory(String period, String type) {
        Account account = App.instance.getCurrentAccount();
        // A null account and an account with a null name both stop here with a toast, before
        // progress is shown and before any request is made.
        if (account == null || account.name == null) {
            showToast("please select a server");
            return;
        }
        // Nothing in this method hides the progress again once it is shown.
        setProgressVisible(true);
        ApiClient api = App.instance.getApiClient();
        ResultDispatcher dispatcher = new ResultDispatcher(
                18,
                this
        );
        // The same ApiClient both runs the task and is passed into it, together with the account
        // name, period, type and dispatcher.
        api.execute(new InstallationFetchTask(
                api,
                account.name,
                period,
                type,
                dispatcher
        ));
    }
}
