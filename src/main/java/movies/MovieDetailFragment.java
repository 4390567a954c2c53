/*
 * Shows one movie's details. K binds the views, takes the "MOVIE" stream from the y bundle, fills
 * the name, rating, poster and placeholder texts, and wires the buttons. It then starts three
 * requests: related streams of the same category, detailed VOD info, and watch history. Their
 * callbacks (MovieInfoCallback and ResultDispatcher) write back into this fragment's public
 * fields. The button listeners and those callbacks all share the stream field. Back navigation
 * replaces this fragment with a MovieListFragment positioned on the same movie.
 */
package movies;

import selection.ItemSelectedListener;

import app.browse.MenuFragment;
import app.dispatch.ResultDispatcher;
import app.ui.ActionRunnable;
import app.ui.MessageTask;
import app.xtream.store.Account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.IntegerListRequestTask;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;

import org.ora.player.R;

import ub.a0_2;

public class MovieDetailFragment extends MenuFragment {
    public TwoWayGridView relatedGrid;
    public VodStream stream;
    public VodStreamHistory streamHistory;
    public VodInfo vodInfo;
    public TextView nameView;
    public SimpleRatingBar ratingBar;
    public ImageView posterView;
    public TextView descriptionView;
    public TextView genreView;
    public TextView castView;
    public TextView directorView;
    public TextView watchButton;
    public ImageView favoriteButton;
    public View trailerButton;

    /**
     * Shows the red icon when the sync helper has this stream's id cached under "VOD", and the
     * white icon otherwise. Does nothing while no stream is set.
     */
    public final void updateFavoriteIcon() {
        if (this.stream == null) {
            return;
        }
        if (App.instance.getStreamSyncHelper().hasCachedStream(this.stream.getId(), "VOD")) {
            this.favoriteButton.setImageResource(R.drawable.ic_favorite_red);
        } else {
            this.favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    /**
     * Returns without any request unless both a stream and a current account exist. It creates an
     * empty history object once. It then submits an IntegerListRequestTask for the stream id and
     * account name, with a ResultDispatcher (code 7) that holds this fragment.
     */
    public final void updateWatchHistory() {
        if (this.stream != null) {
            Account account = App.instance.getCurrentAccount();
            if (account != null) {
                if (this.streamHistory == null) {
                    this.streamHistory = new VodStreamHistory();
                }
                ApiClient apiClient = App.instance.getApiClient();
                Integer id = this.stream.getId();
                String str = account.name;
                ResultDispatcher resultDispatcher = new ResultDispatcher(7, this);
                apiClient.execute(new IntegerListRequestTask(apiClient, id, str, resultDispatcher, 1));
                return;
            }
            return;
        }
    }

    @Override
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_single_movie, viewGroup, false);
    }

    /**
     * Always consumes back. It builds a MovieListFragment for the stream's category with STREAM_ID
     * set, so that list re-selects this movie in populateStreams. START_CLICKED is false, so the
     * movie is not opened again.
     */
    @Override
    public final boolean isBackHandled() {
        String categoryId = this.stream.getCategoryId();
        int id = this.stream.getId();
        MovieListFragment movieListFragment = new MovieListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID", categoryId);
        bundle.putInt("STREAM_ID", id);
        bundle.putBoolean("START_CLICKED", false);
        movieListFragment.S(bundle);
        showFragment(movieListFragment);
        return true;
    }

    /**
     * The two broadcast hooks each refresh one piece of state: a favorites load redraws the icon,
     * and a watch-status request asks for history again.
     */
    @Override
    public void onFavoriteLoad(Intent intent) {
        updateFavoriteIcon();
    }

    @Override
    public void onMoviesWatchingStatusRequired(Intent intent) {
        updateWatchHistory();
    }

    @Override
    public final void K(View view) {
        this.nameView = (TextView) view.findViewById(R.id.txtName);
        this.ratingBar = (SimpleRatingBar) view.findViewById(R.id.ratingBar);
        this.posterView = (ImageView) view.findViewById(R.id.imgPoster);
        this.descriptionView = (TextView) view.findViewById(R.id.txtDescription);
        this.genreView = (TextView) view.findViewById(R.id.txtGenre);
        this.castView = (TextView) view.findViewById(R.id.txtCast);
        this.directorView = (TextView) view.findViewById(R.id.txtDirector);
        this.watchButton = (TextView) view.findViewById(R.id.btnWatch);
        this.trailerButton = view.findViewById(R.id.btnTrailer);
        this.favoriteButton = (ImageView) view.findViewById(R.id.btnFavorite);
        this.relatedGrid = (TwoWayGridView) view.findViewById(R.id.twoWayRelated);
        // Without the y bundle, or without an Xtream client, only the view references are bound.
        // Nothing is filled and no request starts.
        if (this.y != null) {
            this.stream = (VodStream) this.y.getSerializable("MOVIE");
            if (App.instance.getXtreamClient() == null) {
                return;
            }
            SimpleVodStream simpleVodStream = this.stream;
            if (simpleVodStream != null) {
                this.nameView.setText(simpleVodStream.getName());
                // Prefixing "0" lets parseFloat accept an empty rating: "" becomes "0", and "4.5"
                // becomes "04.5", which parses to 4.5.
                this.ratingBar.setRating(Float.parseFloat("0" + this.stream.getRating5based()));
                this.descriptionView.setText(p(R.string.description_no_data));
                this.genreView.setText(p(R.string.genre_no_data));
                this.castView.setText(p(R.string.cast_no_data));
                // A missing or blank poster URL skips the image loader and shows default_poster
                // directly.
                if (this.stream.getPoster() != null && !this.stream.getPoster().trim().isEmpty()) {
                    a0_2 request = App.instance.getImageLoader().d(this.stream.getPoster());
                    request.c = true;
                    request.d(R.drawable.default_poster);
                    request.b(R.drawable.default_poster);
                    request.c(this.posterView);
                } else {
                    this.posterView.setImageResource(R.drawable.default_poster);
                }
                // The trailer button is hidden when there is no trailer. Its click listener also
                // checks for a trailer on its own.
                if (this.stream.getYoutubeTrailer() != null && !this.stream.getYoutubeTrailer().trim().isEmpty()) {
                    this.trailerButton.setVisibility(View.VISIBLE);
                } else {
                    this.trailerButton.setVisibility(View.GONE);
                }
                this.watchButton.setOnClickListener(new MovieActionListener(this, 0));
                this.trailerButton.setOnClickListener(new MovieActionListener(this, 1));
                this.favoriteButton.setOnClickListener(new MovieActionListener(this, 2));
                this.watchButton.postDelayed(new ActionRunnable(20, this), 100L);
                updateFavoriteIcon();
                this.relatedGrid.setOnItemClickListener(new MessageTask(27, this));
                this.relatedGrid.setOnItemSelectedListener(new ItemSelectedListener(15));
                // Related streams load through MovieInfoCallback mode 1 and details through mode
                // 0. Only the mode 0 callback hides the progress indicator that is shown next.
                if (App.instance.getXtreamClient() != null) {
                    App.instance.getXtreamClient().loadVodStreams(this.stream.getCategoryId(), new MovieInfoCallback(this, 1));
                }
                setProgressVisible(true);
                App.instance.getXtreamClient().loadVodInfo(this.stream.getId(), new MovieInfoCallback(this, 0));
                // Plot, genre, cast, director and the stream URL are filled in later by
                // MovieInfoCallback. Until then the placeholders set above stay visible.
                updateWatchHistory();
            }
        }
    }
}
