/*
 * Shows the details of one series. A inflates the single-item layout, and z takes the series from
 * the fragment arguments under the key SERIES. K binds the views, wires the watch, trailer and
 * favorite buttons, queues a delayed runnable, and fills in the name and poster. It then starts
 * two client requests, one for series in the same category and one for the full series info. The
 * favorite icon and the watching-status request can be refreshed later from the two intent
 * handlers; while series is null, K only binds views and listeners.
 */
package app.series2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.IntegerListRequestTask;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.stb.App;

import org.ora.player.R;

import app.dispatch.ResultDispatcher;
import ub.a0_2;
import app.listeners.MultiCallback;
import app.mediaview.DispatchRunnable;
import app.xtream.store.Account;

import app.ui.base.BaseFragment;

public class SeriesDetailFragment extends BaseFragment {

    public Series series;
    public SeriesInfo seriesInfo;
    public TextView nameView;
    public ImageView posterView;
    public TextView imdbView;
    public TextView durationView;
    public TextView plotView;
    public TextView genreView;
    public TextView castView;
    public TextView watchButton;
    public View trailerButton;
    public ImageView favoriteButton;
    public TwoWayGridView relatedGrid;
    public ProgressBar watchProgress;
    /**
     * history stays null until loadWatchingStatus first runs, which creates an empty
     * SeriesHistory.
     */
    public SeriesHistory history;

    public SeriesDetailFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_general_single_vod, container, false);
    }

    @Override
    public final void K(View view) {
        nameView = (TextView) view.findViewById(R.id.txtName);
        posterView = (ImageView) view.findViewById(R.id.imgPoster);
        imdbView = (TextView) view.findViewById(R.id.txtImdb);
        durationView = (TextView) view.findViewById(R.id.txtDuration);
        plotView = (TextView) view.findViewById(R.id.txtPlot);
        genreView = (TextView) view.findViewById(R.id.txtGenre);
        castView = (TextView) view.findViewById(R.id.txtCast);
        TextView directorView = (TextView) view.findViewById(R.id.txtDirector);
        watchButton = (TextView) view.findViewById(R.id.btnWatch);
        trailerButton = view.findViewById(R.id.btnTrailer);
        favoriteButton = (ImageView) view.findViewById(R.id.btnFavorite);
        relatedGrid = (TwoWayGridView) view.findViewById(R.id.twoWayRelated);
        watchProgress = (ProgressBar) view.findViewById(R.id.watchingProgress);

        watchButton.setText(getString(R.string.seasons_episods));

        // The second argument selects the action: 0 watch, 1 trailer, 2 favorite
        watchButton.setOnClickListener(new SeriesDetailClickListener(this, 0));
        trailerButton.setOnClickListener(new SeriesDetailClickListener(this, 1));
        favoriteButton.setOnClickListener(new SeriesDetailClickListener(this, 2));

        // The runnable goes onto the button's message queue for roughly 100 ms later, and is
        // posted even when series is null.
        watchButton.postDelayed(new DispatchRunnable(12, this), 100);

        if (series != null) {
            nameView.setText(series.getName());

            // Only a non-blank poster string reaches the image loader; null, empty or
            // whitespace-only values set default_poster directly.
            if (series.getPoster() != null && !series.getPoster().trim().isEmpty()) {
                a0_2 request = App.instance.getImageLoader()
                        .load(series.getPoster());
                request.c = true;
                request.d(R.drawable.default_poster);
                request.b(R.drawable.default_poster);
                request.c(posterView);
            } else {
                posterView.setImageResource(R.drawable.default_poster);
            }

            updateFavoriteIcon();

            // Both requests share SeriesDetailCallback and are told apart only by its second
            // argument, 1 here and 0 below.
            relatedGrid.setOnItemClickListener(new MultiCallback(14, this));
            App.instance.getXtreamClient().loadSeries(series.getCategoryId(), new SeriesDetailCallback(this, 1));
        }

        // A zero seriesId skips both the progress indicator and the info request; favorites and
        // history use getId instead.
        if (series != null && series.getSeriesId() != 0) {
            setProgressVisible(true);
            App.instance.getXtreamClient().loadSeriesInfo(series.getSeriesId(), new SeriesDetailCallback(this, 0));
        }
    }

    /**
     * Sets the filled icon when the stream sync helper has a cached stream for this series id
     * under type SERIES, and the outline icon otherwise; it does nothing before series is set.
     */
    public final void updateFavoriteIcon() {
        if (series == null) {
            return;
        }

        if (App.instance.getStreamSyncHelper().hasCachedStream(series.getId(),
                "SERIES")) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_outline);
        }
    }

    /**
     * Requests watching history for this series and the current account through the API client,
     * with results routed to a ResultDispatcher bound to this fragment.
     */
    public final void loadWatchingStatus() {
        if (series == null) {
            return;
        }

        // The empty history is created even when the request is then skipped because no account is
        // available.
        if (history == null) {
            history = new SeriesHistory();
        }

        Account account = App.instance.getCurrentAccount();

        // With no current account, no request is sent.
        if (account == null) {
            return;
        }

        ApiClient apiClient = App.instance.getApiClient();
        Integer seriesId = series.getId();
        String name = account.name;
        ResultDispatcher callback = new ResultDispatcher(27, this);
        // The request is keyed by getId, not getSeriesId, together with the account name.
        apiClient.execute(new IntegerListRequestTask(apiClient, seriesId, name, callback, 0));
    }

    /**
     * The intent's contents are ignored; any notification simply re-reads the cached-stream state.
     */
    @Override
    public void onFavoriteLoad(Intent intent) {
        updateFavoriteIcon();
    }

    /**
     * The intent is ignored; the watching status is requested again in full.
     */
    @Override
    public void onSeriesWatchingStatusRequired(Intent intent) {
        loadWatchingStatus();
    }

    @Override
    public final void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);

        // A missing bundle leaves series null, and a bundle without a SERIES entry also yields
        // null, so K then skips all series-dependent work.
        Bundle arguments = this.y;
        if (arguments != null) {
            this.series = (Series) arguments.getSerializable("SERIES");
        }
    }
}
