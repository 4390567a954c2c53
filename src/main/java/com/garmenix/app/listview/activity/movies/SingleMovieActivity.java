/*
 * Shows the detail screen for the movie placed in the static currentMovie before launch. onCreate
 * fills in the title, rating, poster and trailer visibility from that stream and sets placeholder
 * texts. It then starts two async loads: the other movies of the same category on the local
 * repository's executor, and the full VOD info from the stream client. Each resume also requests
 * the movie's watch history from the account server. A receiver for favorite and watching-status
 * broadcasts is registered on the application context and stays until onDestroy, which also clears
 * currentMovie unless the screen is only being recreated.
 */
package com.garmenix.app.listview.activity.movies;

import support.ImageRequest;
import support.ActivityReceiver;

import ui.ItemSelectionListener;

import account.Account;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import actions.DelayedAction;

import tasks.CategoryQueryTask;

import client.StreamCallback;
import client.StreamClient;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jess.ui.TwoWayGridView;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.model.VodStreamHistory;

import details.MovieDetailClickListener;
import details.SimilarMovieClickListener;

import handlers.ActivityCallback;
import handlers.ClickHandler;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import compat.ReceiverCompat;

import callbacks.StreamInfoCallback;

import base.DetailActivity;

import favorites.FavoritesStore;

import results.CategoryResultCallback;

import server.ServerApi;
import server.ServerCallback;

import storage.LocalRepository;

public class SingleMovieActivity extends DetailActivity {

    public VodInfo movieInfo;
    /**
     * Created empty on the first refreshWatchingStatus, so it is non-null from the first resume
     * onward.
     */
    public VodStreamHistory history;

    /**
     * Static hand-off from the launching screen. onDestroy clears it (except on a configuration
     * change), so every launch needs a fresh assignment.
     */
    public static VodStream currentMovie;

    public TextView titleView, trailerButton, runtimeView, genreView, castView, descriptionView;
    public SimpleRatingBar ratingBar;
    public ImageView posterView, favoriteIcon;
    public View trailerContainer;
    public TwoWayGridView similarGrid;

    /**
     * Kept in a final field so that onCreate registers, and onDestroy unregisters, the same
     * instance; unregisterReceiver only accepts the object that was registered.
     */
    public final ActivityReceiver statusReceiver = new ActivityReceiver(14, this, false);

    @Override
    public final void onActionClick(String action) {
        switch (action) {
            case "back":
                finish();
                break;
        }
    }

    /**
     * Reads the favorites store synchronously, keyed by the "vod-streams" group and the movie id
     * as text, for example "42", and picks the filled or the outlined star.
     */
    public final void updateFavoriteIcon(){
        FavoritesStore favorites = App.instance.getFavoritesStore();
        boolean isFavorite = favorites.contains("vod-streams", currentMovie.getId().toString());
        if(isFavorite) {
            favoriteIcon.setImageResource(R.drawable.ic_star_contained);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_star);
        }
    }

    /**
     * Depends on currentMovie being set; it runs on every resume.
     */
    public final void refreshWatchingStatus(){
        if(history == null){
            history = new VodStreamHistory();
        }
        Account user = App.instance.getAccountManager().getCurrentAccount();
        ServerApi api = App.instance.getServerApi();
        Integer movieId = currentMovie.getId();
        String accountKey = user.accountKey;
        ActivityCallback callback = new ActivityCallback(this, 16);
        // The history endpoint takes a list of ids; here it always holds one element, such as
        // [42].
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(movieId);
        api.service.getMovieHistory(ids, accountKey).enqueue(new ServerCallback(api, callback, 18));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before anything is inflated or registered. Returning here leaves the receiver
        // unregistered, which is why onDestroy wraps unregisterReceiver in a try block.
        if(currentMovie == null){
            showMessage("Invalid object");
            finish();
            return;
        }

        FrameLayout container = findViewById(R.id.container);
        LayoutInflater inflater = getLayoutInflater();
        // The movie views are added to the container that already exists after super.onCreate, so
        // the findViewById calls below only find them once this line has run.
        container.addView(inflater.inflate(R.layout.activity_single_movie, null));

        titleView = findViewById(R.id.titleView);
        ratingBar = findViewById(R.id.ratingBar);
        posterView = findViewById(R.id.posterView);
        descriptionView = findViewById(R.id.descriptionView);
        genreView = findViewById(R.id.genreView);
        castView = findViewById(R.id.castView);
        runtimeView = findViewById(R.id.runtimeView);
        trailerButton = findViewById(R.id.trailerButton);
        trailerContainer = findViewById(R.id.trailerContainer);
        favoriteIcon = findViewById(R.id.favoriteIcon);
        similarGrid = findViewById(R.id.similarGrid);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FAVORITE_LOAD");
        filter.addAction("ACTION_MOVIE_WATCHING_STATUS");
        // On API 33 and up, registration goes through ReceiverCompat, because Android expects an
        // exported or not-exported flag there. Older versions use the plain call.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.register(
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

        // The action row is cleared first, so only the Back action is added before setupActions
        // runs; its "back" key is the one onActionClick handles.
        actionsLayout.removeAllViews();
        addActionButton("Back", R.drawable.ic_back, "back");
        setupActions();

        titleView.setText(currentMovie.getName());
        // The "0" prefix keeps the parse valid for an empty rating, which becomes "0" and parses
        // to 0, while "3.5" becomes "03.5" and still parses to 3.5.
        ratingBar.setRating(Float.parseFloat("0" + currentMovie.getRating5based()));
        // These placeholder texts are in place while the info request further down is still
        // pending.
        descriptionView.setText("Description: No data avilable.");
        genreView.setText("Genre: No data avilable.");
        castView.setText("Cast: No data avilable.");

        // Load cover image
        if (currentMovie.getPoster() != null && !currentMovie.getPoster().trim().isEmpty()) {
            ImageRequest request = App.instance.getImageLoader().load(currentMovie.getPoster());
            request.placeholder(R.drawable.placeholder);
            request.error(R.drawable.placeholder);
            request.into(posterView);
        } else {
            posterView.setImageResource(R.drawable.placeholder);
        }

        // Check if movie has a trailer
        if (currentMovie.getYoutubeTrailer() == null || currentMovie.getYoutubeTrailer().trim().isEmpty()) {
            trailerContainer.setVisibility(View.GONE);
        } else {
            trailerContainer.setVisibility(View.VISIBLE);
        }

        trailerButton.setOnClickListener(new MovieDetailClickListener(this, 0));
        trailerContainer.setOnClickListener(new MovieDetailClickListener(this, 1));

        favoriteIcon.setOnClickListener(new ClickHandler(12));

        // Queued on the view's handler, so it runs about 100 ms later, after onCreate has
        // returned.
        trailerButton.postDelayed(new DelayedAction(this, 22), 100L);

        updateFavoriteIcon();

        similarGrid.setOnItemClickListener(new SimilarMovieClickListener(this));
        similarGrid.setOnItemSelectedListener(new ItemSelectionListener(26));

        // Load the other movies of this category on the repository's executor
        LocalRepository repository = App.instance.getLocalRepository();
        String categoryId = currentMovie.getCategoryId();
        CategoryResultCallback resultCallback = new CategoryResultCallback(this, 2);
        // The query runs off the main thread, and its results come back through resultCallback.
        CategoryQueryTask task = new CategoryQueryTask(repository, categoryId, resultCallback, 1);
        ((ExecutorService) repository.executor).submit(task);

        // Turned on before the info request is queued, so the indicator covers the whole wait.
        showLoading(true);

        StreamClient client = App.instance.getStreamClient();
        String movieId = currentMovie.getId().toString();
        StreamInfoCallback infoCallback = new StreamInfoCallback(this, 4);
        Account account = client.account;
        String username = account.username;
        String password = account.password;
        // The credentials come from the stream client's own account, not from the account
        // manager's user that the history request uses.
        client.service.getVodInfo(username, password, movieId).enqueue(new StreamCallback(client, infoCallback, 1));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering a receiver that was never registered throws, as happens after the
            // early finish in onCreate; the catch absorbs that case.
            App.instance.unregisterReceiver(statusReceiver);
        } catch (Exception ignored) {}

        // Clears the hand-off so a later launch cannot show this movie by mistake; a screen
        // recreated for a configuration change still needs it.
        if (!isChangingConfigurations()) currentMovie = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the history
        // request repeats each time the screen returns to the foreground.
        refreshWatchingStatus();
    }
}
