/*
 * Shows the detail screen for one movie stream, taken from the "VOD" argument in z. K binds the
 * views, fills in placeholders and the poster, and wires the watch, trailer and favourite buttons
 * to VodDetailClickListener modes 0, 1 and 2. It then starts three loads: streams of the same
 * category for relatedGrid, the movie info that VodDetailCallback writes back into the views and
 * the stream, and the watching history. vodStream must be set before K, which reads it without a
 * null check, and onFavoriteLoad and onMoviesWatchingStatusRequired later refresh the favourite
 * icon and the history.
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
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.IntegerListRequestTask;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;

import app.dispatch.ResultDispatcher;
import app.listeners.MultiCallback;
import app.mediaview.DispatchRunnable;
import app.ui.base.BaseFragment;
import app.xtream.store.Account;

import ub.a0_2;

public class VodDetailFragment extends BaseFragment
{

    public View trailerButton;
    public ImageView favoriteButton;
    public TwoWayGridView relatedGrid;
    public TextView watchButton;
    /**
     * Set by VodDetailCallback mode 0 and null until then; the trailer click reads it.
     */
    public VodInfo vodInfo;
    /**
     * Created empty on the first loadWatchingHistory call.
     */
    public VodStreamHistory watchHistory;
    public TextView durationView;
    public ImageView posterView;
    public ProgressBar watchingProgress;
    public TextView genreView;
    public TextView castView;
    public TextView ratingView;
    /**
     * Comes from the "VOD" argument; VodDetailCallback later sets its container extension and
     * builds its URL.
     */
    public VodStream vodStream;
    public TextView plotView;
    public TextView nameView;

    @Override
    public final View A(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        return layoutInflater.inflate(org.ora.player.R.layout.fragment_general_single_vod, viewGroup, false);
    }

    @Override
    public final void K(final View view) {
        this.nameView = (TextView) view.findViewById(org.ora.player.R.id.txtName);
        this.posterView = (ImageView) view.findViewById(org.ora.player.R.id.imgPoster);
        this.ratingView = (TextView) view.findViewById(org.ora.player.R.id.txtImdb);
        this.durationView = (TextView) view.findViewById(org.ora.player.R.id.txtDuration);
        this.plotView = (TextView) view.findViewById(org.ora.player.R.id.txtPlot);
        this.genreView = (TextView) view.findViewById(org.ora.player.R.id.txtGenre);
        this.castView = (TextView) view.findViewById(org.ora.player.R.id.txtCast);
        view.findViewById(org.ora.player.R.id.txtDirector);
        this.watchButton = (TextView) view.findViewById(org.ora.player.R.id.btnWatch);
        this.trailerButton = view.findViewById(org.ora.player.R.id.btnTrailer);
        this.favoriteButton = (ImageView) view.findViewById(org.ora.player.R.id.btnFavorite);
        this.relatedGrid = (TwoWayGridView) view.findViewById(org.ora.player.R.id.twoWayRelated);
        this.watchingProgress = (ProgressBar) view.findViewById(org.ora.player.R.id.watchingProgress);
        this.nameView.setText(this.vodStream.getName());
        // Placeholders that VodDetailCallback replaces only with a non-blank plot, genre or cast.
        this.genreView.setText("---");
        this.plotView.setText(this.p(org.ora.player.R.string.description_no_data));
        this.castView.setText(this.p(org.ora.player.R.string.cast_no_data));
        // A null or blank poster path skips the image loader and shows the default poster at once.
        if (this.vodStream.getPoster() != null && !this.vodStream.getPoster().trim().isEmpty()) {
            final a0_2 request = App.instance.getImageLoader().d(this.vodStream.getPoster());
            request.c = true;
            request.d(org.ora.player.R.drawable.default_poster);
            request.b(org.ora.player.R.drawable.default_poster);
            request.c(this.posterView);
        }
        else {
            this.posterView.setImageResource(org.ora.player.R.drawable.default_poster);
        }
        this.watchButton.setOnClickListener(new VodDetailClickListener(this, 0));
        this.trailerButton.setOnClickListener(new VodDetailClickListener(this, 1));
        this.favoriteButton.setOnClickListener(new VodDetailClickListener(this, 2));
        // Dispatch code 11 is posted on the watch button to run 100 ms later.
        this.watchButton.postDelayed(new DispatchRunnable(11, this), 100L);
        this.updateFavoriteIcon();
        this.relatedGrid.setOnItemClickListener(new MultiCallback(13, this));
        // The related load starts before progress is shown; only the info load, through
        // VodDetailCallback's onComplete, hides it.
        App.instance.getXtreamClient().loadVodStreams(this.vodStream.getCategoryId(), new VodDetailCallback(this, 1));
        this.setProgressVisible(true);
        App.instance.getXtreamClient().loadVodInfo(this.vodStream.getId(), new VodDetailCallback(this, 0));
        this.loadWatchingHistory();
    }

    /**
     * Shows the filled icon when the sync helper has this stream's id cached under "VOD", and the
     * outline otherwise. Needs favoriteButton, which K binds.
     */
    public final void updateFavoriteIcon() {
        if (this.vodStream == null) {
            return;
        }
        if (App.instance.getStreamSyncHelper().hasCachedStream(this.vodStream.getId(), "VOD")) {
            this.favoriteButton.setImageResource(org.ora.player.R.drawable.ic_favorite_white);
            return;
        }
        this.favoriteButton.setImageResource(org.ora.player.R.drawable.ic_favorite_outline);
    }

    /**
     * The history object is made once and kept even when there is no account. With an account, the
     * request carries the stream id and account name and answers through ResultDispatcher code 26.
     */
    public final void loadWatchingHistory() {
        if (this.vodStream == null) {
            return;
        }
        if (this.watchHistory == null) {
            this.watchHistory = new VodStreamHistory();
        }
        final Account account = App.instance.getCurrentAccount();
        if (account == null) {
            return;
        }
        final ApiClient api = App.instance.getApiClient();
        api.execute(new IntegerListRequestTask(api, this.vodStream.getId(), account.name, new ResultDispatcher(26, this), 1));
    }

    @Override
    public void onFavoriteLoad(final Intent intent) {
        this.updateFavoriteIcon();
    }

    @Override
    public void onMoviesWatchingStatusRequired(final Intent intent) {
        this.loadWatchingHistory();
    }

    /**
     * Without y, vodStream keeps its earlier value; the value stored under "VOD" must be a
     * VodStream or the cast fails.
     */
    @Override
    public final void z(final Bundle bundle) {
        super.z(bundle);
        if (this.y != null) {
            this.vodStream = (VodStream) this.y.getSerializable("VOD");
        }
    }
}
