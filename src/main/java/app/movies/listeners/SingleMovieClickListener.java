/*
 * Click handler for SingleMovieActivity that acts on the shared currentMovie: type 0 starts
 * playback of it, and any other type plays its YouTube trailer. With no current movie, playback
 * does nothing, while the trailer branch shows a toast.
 */
package app.movies.listeners;

import android.view.View;

import app.ui.base.BaseActivity;

import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;

import collect.view.TaggedAdapter;

import info.InfoCallback;

public final class SingleMovieClickListener implements View.OnClickListener {
    public final int type;
    public final SingleMovieActivity activity;

    public SingleMovieClickListener(SingleMovieActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Without a current movie the click is ignored silently.
                if (SingleMovieActivity.currentMovie != null) {
                    SingleMovieActivity activity = this.activity;
                    InfoCallback.startPlayback(activity, SingleMovieActivity.currentMovie, new TaggedAdapter(3, activity));
                    return;
                }
                return;
            default:
                // A null movie, a null trailer, or a trailer made only of whitespace all count as
                // having no trailer.
                if (SingleMovieActivity.currentMovie == null
                        || SingleMovieActivity.currentMovie.getYoutubeTrailer() == null
                        || SingleMovieActivity.currentMovie.getYoutubeTrailer().trim().isEmpty()) {
                    BaseActivity baseActivity = this.activity;
                    baseActivity.showToast("No trailer for this item.");
                    return;
                }
                // The trailer value is passed untrimmed, exactly as stored on the movie.
                App.instance.playYoutubeTrailer(SingleMovieActivity.currentMovie.getYoutubeTrailer());
                return;
        }
    }
}
