/*
 * Shows the detail screen of one movie, handed over through the static currentMovie, which must be
 * set before the activity starts. onCreate copies it into movie and inflates the detail layout
 * into the sidebar's container. It then fills the name, rating, poster and trailer visibility, and
 * sets placeholder texts. Last, it starts three asynchronous loads: the movies of its category,
 * the movie's VodInfo, and its watch history. updateFavoriteIcon and recordHistory read
 * currentMovie rather than movie, and the favorite-load and watching-status hooks run them again.
 */
package com.garmenix.stb.vcompact.activity.movies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.NavClickListener;
import app.dispatch.ResultDispatcher;
import app.movies.listeners.SingleMovieCallback;
import app.movies.listeners.SingleMovieClickListener;
import app.listeners.SidebarActivity;
import app.listeners.MultiCallback;
import selection.ItemSelectedListener;
import app.ui.ActionRunnable;
import app.xtream.store.Account;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.lib.api.IntegerListRequestTask;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.stb.App;

import org.ora.player.R;

import ub.a0_2;

public class SingleMovieActivity extends SidebarActivity {


    /**
     * Static hand-off shared by every instance; null means there is no movie to show, which
     * onCreate, updateFavoriteIcon and recordHistory each check.
     */
    public static VodStream currentMovie;
    /** This screen's movie: onDestroy clears currentMovie only while it still holds this one. */
    public VodStream movie;
    public TextView nameView;
    public SimpleRatingBar ratingBar;
    public ImageView posterView;
    public TextView descriptionView;
    public TextView genreView;
    public TextView castView;
    public TextView directorView;
    public TextView watchButton;
    public View trailerButton;
    public ImageView favoriteButton;
    public TwoWayGridView relatedGrid;

    public VodInfo info;
    public VodStreamHistory history;

    /**
     * Each watching-status event sends a fresh history request for currentMovie.
     */
    @Override
    public final void onMoviesWatchingStatusRequired(Intent intent) {
        recordHistory();
    }

    /**
     * Refreshes the favorite icon whenever favorites finish loading.
     */
    @Override
    public final void onFavoriteLoad(Intent intent) {
        updateFavoriteIcon();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any view lookup, so a screen opened without a movie closes at once.
        if (currentMovie==null) {
            showToast("Invalid object");
            finish();
            return;
        }
        movie = currentMovie;

        FrameLayout frameView = (FrameLayout)findViewById(R.id.fragmentContainer);
        // Must come before the lookups below, which find views from this inflated layout; it is
        // inflated without a parent and then added to fragmentContainer.
        frameView.addView(getLayoutInflater().inflate(R.layout.fragment_single_movie, null));
        nameView = (TextView)findViewById(R.id.txtName);
        ratingBar = (SimpleRatingBar)findViewById(R.id.ratingBar);
        posterView = (ImageView)findViewById(R.id.imgPoster);
        descriptionView = (TextView)findViewById(R.id.txtDescription);
        genreView = (TextView)findViewById(R.id.txtGenre);
        castView = (TextView)findViewById(R.id.txtCast);
        directorView = (TextView)findViewById(R.id.txtDirector);
        watchButton = (TextView)findViewById(R.id.btnWatch);
        trailerButton = findViewById(R.id.btnTrailer);
        favoriteButton = (ImageView)findViewById(R.id.btnFavorite);
        relatedGrid = (TwoWayGridView)findViewById(R.id.twoWayRelated);

        // The sidebar menu is replaced by a single "back" entry, the only key onMenuItemSelected
        // acts on.
        menuContainer.removeAllViews();
        addMenuItem(getString(R.string.back), R.drawable.ic_back, "back");

        clearSelection();

        // The Xtream client is checked only after the views are found; both loads at the end of
        // onCreate go through it.
        if (App.instance.getXtreamClient() == null) {
            finish();
            return;
        }

        nameView.setText(currentMovie.getName());
        // The "0" prefix makes an empty rating parse as 0. For example, "3.5" becomes "03.5",
        // which is 3.5. A rating that does not parse (missing, negative or non-numeric) shows as 0.
        float rating = 0;
        try {
            rating = Float.parseFloat("0"+currentMovie.getRating5based());
        } catch (NumberFormatException e) {
        }
        ratingBar.setRating(rating);
        // Description, genre and cast start with their no-data texts; directorView is not set
        // here.
        descriptionView.setText(getString(R.string.description_no_data));
        genreView.setText(getString(R.string.genre_no_data));
        castView.setText(getString(R.string.cast_no_data));

        // A null or blank poster URL shows default_poster directly; otherwise the image loader
        // request gets default_poster in two builder calls before it is bound to posterView.
        if (currentMovie.getPoster()!=null && !currentMovie.getPoster().trim().isEmpty()) {
            a0_2 req = App.instance.getImageLoader().load(currentMovie.getPoster());
            req.c = true;
            req.d(R.drawable.default_poster);
            req.b(R.drawable.default_poster);
            req.c(posterView);
        } else {
            posterView.setImageResource(R.drawable.default_poster);
        }

        // GONE rather than INVISIBLE, so a movie without a trailer id leaves no gap where the
        // button was.
        if (currentMovie.getYoutubeTrailer()!=null && !currentMovie.getYoutubeTrailer().trim().isEmpty()) {
            trailerButton.setVisibility(View.VISIBLE);
        } else {
            trailerButton.setVisibility(View.GONE);
        }

        // Watch and trailer share one listener class, told apart by codes 0 and 1.
        watchButton.setOnClickListener(new SingleMovieClickListener(this, 0));
        trailerButton.setOnClickListener(new SingleMovieClickListener(this, 1));
        favoriteButton.setOnClickListener(new NavClickListener(8));

        // Posted on watchButton's queue, so ActionRunnable code 24 runs on the UI thread about 100
        // ms later.
        watchButton.postDelayed(new ActionRunnable(24, this), 100);

        updateFavoriteIcon();

        relatedGrid.setOnItemClickListener(new MultiCallback(2, this));
        relatedGrid.setOnItemSelectedListener(new ItemSelectedListener(18));

        // Requests the movies of currentMovie's category (callback code 1), then the movie's info
        // by id (callback code 0); progress is shown only for the second load.
        App.instance.getXtreamClient().loadVodStreams(currentMovie.getCategoryId(),
                new SingleMovieCallback(this, 1));

        setProgressVisible(true);
        App.instance.getXtreamClient().loadVodInfo(currentMovie.getId(),
                new SingleMovieCallback(this, 0));
        // History is requested here and again whenever onMoviesWatchingStatusRequired fires.
        recordHistory();
    }

    @Override
    public final void onMenuItemSelected(String options) {
        // Only "back" does anything; any other key is ignored.
        if (options.equals("back")) {
            finish();
        }
    }

    /**
     * Red when the sync helper has currentMovie's id cached under "VOD", white otherwise. Returns
     * early if currentMovie is null, for example after onDestroy cleared it.
     */
    public final void updateFavoriteIcon() {
        if (currentMovie == null) return;
        if (App.instance.getStreamSyncHelper().hasCachedStream(currentMovie.getId(), "VOD")) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_red);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    /**
     * Needs the current account, whose name keys the request together with the movie id; with no
     * account a toast shows and the screen closes. The result goes to a ResultDispatcher with code
     * 15.
     */
    public final void recordHistory() {
        if (currentMovie == null) return;
        Account acc = App.instance.getCurrentAccount();
        if (acc == null) {
            showToast("No server selected.");
            finish();
            return;
        }

        // Created on the first call only; later calls keep the same object.
        if (history == null) {
            history = new VodStreamHistory();
        }

        ApiClient apiClient = App.instance.getApiClient();
        Integer movieId = currentMovie.getId();
        String name = acc.name;
        ResultDispatcher dispatcher = new ResultDispatcher(15, this);
        apiClient.execute(new IntegerListRequestTask(apiClient, movieId, name, dispatcher, 1));
    }

    @Override
    public final void onDestroy() {
        // On a configuration change the recreated activity needs currentMovie, so it is cleared
        // only on a real destroy, and not once a related movie's screen has replaced it.
        if (!isChangingConfigurations() && currentMovie == movie) {
            currentMovie = null;
        }
        super.onDestroy();
    }
}
