/*
 * Shows one movie's details screen and starts its playback. newInstance stores the movie in a
 * static field and starts the activity. onCreate wires the views, registers a receiver for
 * favorite and watching-status broadcasts, binds the movie through onNewIntent, and then requests
 * watching status and same-category movies. bindMovie fills poster, name, rating and favorite
 * icon, then getVodInfo fetches plot, cast, genre and the container extension, after which the
 * movie's url is built with the session server. The watch button runs a parental password check,
 * then a continue-watching dialog, then the player with the saved position.
 */
package com.garmenix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.calroria.xtream.XtreamServer;
import com.calroria.xtream.api.XtreamApiListener;
import com.calroria.xtream.api.model.IBaseStream;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.vodinfo.VodInfo;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.app.adapter.HorizontalVodGroupAdapter;
import com.garmenix.app.dialog.ContinueWatchingDialog;
import com.garmenix.app.dialog.ParentPasswordDialog;
import com.garmenix.lib.api.ApiListener;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.player.framework.view.mediaview.MediaViewContent;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public class SingleMovieActivity extends BaseActivity {

    /**
     * Static and shared by every instance. newInstance sets it before the start, onDestroy clears
     * it (not for a configuration change, nor once another screen's movie replaced it), onResume
     * sets this screen's movie back, and the receiver, bindMovie, the info and watching-status
     * replies, getRelatedMovies and getWatchingStatus return early when it is null.
     */
    private static SimpleVodStream mMovie;
    /** This screen's movie, the current one again whenever the screen resumes. */
    private SimpleVodStream movie;
    /**
     * Details from the last getVodInfo reply, handed to the player; null until that reply arrives.
     */
    private VodInfo mVodInfo;

    private ImageView poster, btnFavorite;
    private TextView txtName, txtGenre, txtDescription, btnWatchText;
    private SimpleRatingBar ratingBar;
    private RecyclerView recyclerRelated;

    private XtreamServer mServer;
    /**
     * Watch history for mMovie, set by bindWatchingStatus; play does nothing while it is null, and
     * any reply leaves it non-null.
     */
    private VodStreamHistory mVodObj;

    /**
     * Refreshes the favorite icon or re-requests watching status when a broadcast with one of
     * these two action strings arrives; the actions are compared by exact string.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mMovie == null) return;

            if (intent.getAction().equals("ACTION_FAVORITE_LOAD")) {
                bindFavorite();
            }

            if (intent.getAction().equals("ACTION_MOVIE_WATCHING_STATUS")) {
                getWatchingStatus();
            }
        }
    };

    /**
     * The movie travels through the static field, not the intent. FLAG_ACTIVITY_NEW_TASK is needed
     * because the start comes from the application context rather than from an activity.
     */
    public static void newInstance(SimpleVodStream movie) {
        mMovie = movie;
        Intent intent = new Intent(App.get(), SingleMovieActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_movie);

        poster = findViewById(R.id.poster);
        txtName = findViewById(R.id.txtName);
        ratingBar = findViewById(R.id.ratingBar);
        txtGenre = findViewById(R.id.txtGenre);
        btnFavorite = findViewById(R.id.btnFavorite);
        txtDescription = findViewById(R.id.txtDescription);
        btnWatchText = findViewById(R.id.btnWatchText);
        recyclerRelated = findViewById(R.id.recyclerRelated);

        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.get().getFavoriteHelper().toggleFavorite(mMovie);
            }
        });

        findViewById(R.id.btnWatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkParentPassword();
            }
        });

        // Kept for building the stream url in getVodInfo and as the server id in watching-status
        // requests.
        mServer = App.get().getSessionHelper().getServer();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_FAVORITE_LOAD");
        intentFilter.addAction("ACTION_MOVIE_WATCHING_STATUS");

        // From TIRAMISU on, a receiver registered at runtime must declare whether it is exported;
        // older platforms take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }

        // Passing null reuses the binding path without calling the superclass, which copies mMovie
        // into movie and binds it.
        onNewIntent(null);

        // Both requests read mMovie and return without a request when it is null.
        getWatchingStatus();
        getRelatedMovies();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent itself is never read; the movie to show always comes from mMovie.
        if (intent != null) super.onNewIntent(intent);
        movie = mMovie;
        bindMovie(mMovie);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a related movie's screen, this screen's movie is the current one again.
        mMovie = movie;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try { unregisterReceiver(broadcastReceiver); } catch (Exception e) { }
        // Releases the static reference once the screen closes, while it holds this screen's
        // movie; a recreated screen still needs it.
        if (!isChangingConfigurations() && mMovie == movie) mMovie = null;
    }

    public void onBack(View view) {
        finish();
    }

    private void bindMovie(SimpleVodStream movie) {
        if (movie == null) return;
        // A null or blank poster url falls back to the bundled default image instead of a Picasso
        // load.
        if (movie.getPoster() != null && !movie.getPoster().trim().isEmpty()) {
            App.get().getPicasso().load(movie.getPoster()).into(poster);
        } else {
            poster.setImageResource(R.drawable.default_poster);
        }

        txtName.setText(movie.getName());
        // Prefixing "0" keeps an empty rating parseable: "" becomes "0", giving 0.0, and "3.5"
        // becomes "03.5", giving 3.5.
        ratingBar.setRating(Float.parseFloat("0" + movie.getRating5based()));
        bindFavorite();

        getVodInfo(movie.getId().toString());
    }

    private void getVodInfo(String vodId) {
        showLoadingProgress();
        App.get().getApiFactory().cancelAll();

        // Placeholders remain when the reply has no genre; the description is overwritten on every
        // reply, with an empty string if there is neither plot nor cast.
        txtDescription.setText("---");
        txtGenre.setText("---");

        App.get().getXtreamApi().getVodInfo(vodId, new XtreamApiListener() {

            @Override
            public void onGetVodInfo(VodInfo vodInfo) {
                // Drops replies that arrive after the screen closed and cleared mMovie.
                if (mMovie == null) return;
                mVodInfo = vodInfo;
                // Plot comes first, then cast: plot "A heist" and cast "X" give "A heist\n\nCAST:
                // X". Either part is left out when it is null or empty.
                String description = "";
                if (vodInfo.getInfo().getPlot() != null && !vodInfo.getInfo().getPlot().isEmpty()) {
                    description += vodInfo.getInfo().getPlot() + "\n\n";
                }
                if (vodInfo.getInfo().getCast() != null && !vodInfo.getInfo().getCast().isEmpty()) {
                    description += "CAST: "+vodInfo.getInfo().getCast();
                }
                txtDescription.setText(description);

                if (vodInfo.getInfo().getGenre() != null && !vodInfo.getInfo().getGenre().isEmpty()) {
                    txtGenre.setText(vodInfo.getInfo().getGenre());
                }

                // The container extension has to be set before buildUrl runs with the session
                // server; play later reads the movie's url.
                mMovie.setContainerExtension(vodInfo.getMovieData().getContainerExtension());
                mMovie.buildUrl(mServer);
            }

            @Override
            public void onError(int retry, Throwable error) {
                // Errors show as a long toast; the loading indicator is hidden in onComplete.
                longToast(error.getMessage());
            }

            @Override
            public void onComplete() {
                hideLoadingProgress();
            }
        });
    }

    private void getRelatedMovies() {
        if (mMovie == null) return;

        // Related movies are those with the same category id. Each reply builds a new adapter and
        // layout manager, replacing the list.
        App.get().getXtreamDatabaseClient().getVodStreams(mMovie.getCategoryId(), new Consumer<List<VodStream>>() {
            @Override public void accept(List<VodStream> movies) {

                HorizontalVodGroupAdapter adapter = new HorizontalVodGroupAdapter(movies, new HorizontalVodGroupAdapter.VodClickListener() {
                    @Override public void onVodClick(int position, IBaseStream movie) {
                        // Replaces the static mMovie and opens a new screen; this one takes its own
                        // movie back in onResume. The cast assumes the adapter only holds
                        // SimpleVodStream items.
                        SingleMovieActivity.newInstance((SimpleVodStream) movie);
                    }
                });

                recyclerRelated.setLayoutManager(new LinearLayoutManager(SingleMovieActivity.this, RecyclerView.HORIZONTAL, false));
                recyclerRelated.setAdapter(adapter);
            }
        });
    }

    private void bindFavorite() {
        // Favorites are looked up by the "vod-streams" section and the movie id as text.
        if (App.get().getFavoriteHelper().isFavorite("vod-streams", mMovie.getId().toString())) {
            btnFavorite.setImageResource(R.drawable.ic_fav_selected);
        } else {
            btnFavorite.setImageResource(R.drawable.ic_favorite_white);
        }
    }

    private void checkParentPassword() {
        try {
            // The dialog receives the movie's adult flag, and play runs only through
            // onPasswordSucceed. An exception while opening the dialog is printed, and the tap
            // then does nothing.
            ParentPasswordDialog.openParenPassword(this, mMovie.getIsAdult(), new ParentPasswordDialog.ParentPasswordListener() {
                @Override public void onPasswordSucceed() {
                    play();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void play() {
        // The content carries the id, name and the url built in getVodInfo; the dialog uses it to
        // decide whether to offer resuming.
        MediaViewContent content = new MediaViewContent(mMovie.getId().toString(), mMovie.getName(), mMovie.getUrl());
        content.setImageUri(mMovie.getPoster());

        ContinueWatchingDialog.showIfPreviouslyWatched(this, content, new ContinueWatchingDialog.ContinueWatchingResult() {
            @Override
            public void onResult(MediaViewContent mediaViewContent) {
                // Until a watching-status reply has arrived there is no history, so choosing in
                // the dialog does nothing.
                if (mVodObj == null) return;

                // The player gets the static movie, its info and the saved position; the dialog's
                // returned content is not used.
                PlayerVodActivity._newInstance(SingleMovieActivity.this, mMovie, mVodInfo, mVodObj.getWatchedMilliSeconds());
            }
        });
    }

    private void getWatchingStatus() {
        if (mMovie == null) return;

        // The request is keyed by the movie id and the session server's id; the reply goes to
        // bindWatchingStatus.
        App.get().getApiFactory().getMovieWatchingStatus(mMovie.getId(), mServer.id, new ApiListener() {
            @Override
            public void onGetMovieWatchingStatus(HashMap<String, VodStreamHistory> moviesHistory) {
                bindWatchingStatus(moviesHistory);
            }
        });
    }

    private void bindWatchingStatus(HashMap<String, VodStreamHistory> moviesHistory) {
        if (mMovie == null) return;
        // Even a null or empty reply leaves a non-null history, so play can go ahead after any
        // reply.
        mVodObj = new VodStreamHistory();

        if (moviesHistory == null || moviesHistory.values().isEmpty()) {
            btnWatchText.setText("Watch Now");
            return;
        }

        // If the map has no entry for this movie id, it is an empty history too.
        mVodObj = moviesHistory.get(mMovie.getId().toString());
        if (mVodObj == null) {
            mVodObj = new VodStreamHistory();
            btnWatchText.setText("Watch Now");
            return;
        }

        // A value of 60 or more shows "Resume"; 59 shows "Watch Now".
        if (mVodObj.getWatchedMilliSeconds() >= 60) {
            btnWatchText.setText("Resume");
        } else {
            btnWatchText.setText("Watch Now");
        }
    }
}
