/*
 * Handles clicks from the three buttons of MovieDetailFragment, choosing the action by a mode
 * fixed at construction. It starts playback through InfoCallback.startPlayback, opens the YouTube
 * trailer through the app instance, or toggles the favorite through the stream sync helper. The
 * fragment's stream field is read at click time, so the listener acts on whatever stream the
 * fragment holds then.
 */
package movies;

import android.view.View;

import com.calroria.xtream.api.model.SimpleVodStream;
import com.garmenix.stb.App;

import actions.ActionCallback;

import info.InfoCallback;

public final class MovieActionListener implements View.OnClickListener {
    public final MovieDetailFragment fragment;
    public final int mode;

    public MovieActionListener(MovieDetailFragment movieDetailFragment, int i) {
        this.mode = i;
        this.fragment = movieDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 plays the movie and mode 1 its trailer. Any other mode, including mode 2 set on
        // the favorite button, passes the stream to toggleFavorite.
        switch (this.mode) {
            case 0:
                MovieDetailFragment movieDetailFragment = this.fragment;
                InfoCallback.startPlayback(movieDetailFragment.i(), movieDetailFragment.stream, new ActionCallback(15, movieDetailFragment));
                return;
            case 1:
                MovieDetailFragment movieDetailFragment2 = this.fragment;
                SimpleVodStream simpleVodStream = movieDetailFragment2.stream;
                // A null stream, a null trailer and a trailer that is only whitespace all lead to
                // the same toast, and no playback is tried.
                if (simpleVodStream == null || simpleVodStream.getYoutubeTrailer() == null || simpleVodStream.getYoutubeTrailer().trim().isEmpty()) {
                    movieDetailFragment2.showToast("No trailer for this item.");
                    return;
                } else {
                    App.instance.playYoutubeTrailer(simpleVodStream.getYoutubeTrailer());
                    return;
                }
            default:
                MovieDetailFragment movieDetailFragment3 = this.fragment;
                App.instance.getStreamSyncHelper().toggleFavorite(movieDetailFragment3.stream);
                return;
        }
    }
}
