// The app's own merged class under the shrinker's name b4.d0_2 (kind 29): the continue-watching callback of the movie
// screen; each answer opens the movie player at the request's start offset.
package b4;

import app.mediaview.MediaRequest;

import collect.view.TaggedAdapter;

import com.garmenix.stb.activity.PlayerVodActivity;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;

import ui.dialog.ContinueWatchingCallback;

public class d0_2 implements ContinueWatchingCallback {
    public final TaggedAdapter adapter;
    public final int kind;
    public final MediaRequest request;

    public d0_2(TaggedAdapter adapter, int kind, MediaRequest request) {
        this.adapter = adapter;
        this.kind = kind;
        this.request = request;
    }

    /** Opens the player for SingleMovieActivity.currentMovie from request.startOffset. */
    public void openPlayer() {
        SingleMovieActivity activity = (SingleMovieActivity) adapter.target;
        PlayerVodActivity.start(activity, SingleMovieActivity.currentMovie, activity.info, request.startOffset);
    }

    public void onConfirm() {
        openPlayer();
    }

    public void onResumeSkipped() {
        openPlayer();
    }

    public void resume() {
        openPlayer();
    }
}
