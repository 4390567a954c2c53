package actions;

import app.mediaview.MediaRequest;

import com.garmenix.stb.activity.PlayerVodActivity;

import movies.MovieDetailFragment;

import ui.dialog.ContinueWatchingCallback;
import ui.dialog.ContinueWatchingDialog;
import ui.dialog.PasswordVerifiedCallback;

/**
 * Plays the movie of the classic MovieDetailFragment (kind 15) once the parent lock lets it
 * through: the continue-watching dialog offers the watched position, and every answer opens the
 * movie player from the request's start offset.
 */
public final class ActionCallback implements PasswordVerifiedCallback, ContinueWatchingCallback {
    public final int kind;
    public final Object target;
    public MediaRequest request;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onVerified() {
        MovieDetailFragment fragment = (MovieDetailFragment) target;
        if (fragment.stream == null) {
            return;
        }
        request = new MediaRequest(String.valueOf(fragment.stream.getId()), fragment.stream.getName(), fragment.stream.getUrl());
        request.label = fragment.stream.getPoster();
        // The watched position of the history is in seconds; none starts from the beginning.
        request.startOffset = fragment.streamHistory == null ? 0L : fragment.streamHistory.getWatchedMilliSeconds();
        ContinueWatchingDialog.showContinueWatching(fragment.i(), request, this);
    }

    @Override
    public void openPlayer() {
        MovieDetailFragment fragment = (MovieDetailFragment) target;
        // The screen may be gone by the time the dialog is answered.
        if (fragment.i() == null) {
            return;
        }
        PlayerVodActivity.start(fragment.i(), fragment.stream, fragment.vodInfo, request.startOffset);
    }
}
