/*
 * Completion callback for a MoviesActivity stream request. Either outcome first hides the progress
 * indicator. An error then shows its message as a toast, while a result is cast to a List and
 * handed to MoviesActivity.applyStreams. Both type branches do the same work, so type does not
 * change behaviour.
 */
package app.movies.listeners;

import app.ui.base.BaseActivity;
import app.xtream.store.ErrorCallback;

import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;

import java.util.List;

public final class MoviesResultCallback implements ErrorCallback {
    public final int type;
    public final MoviesActivity activity;

    public MoviesResultCallback(MoviesActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable error) {
        switch (type) {
            case 0:
                BaseActivity activity = this.activity;
                activity.setProgressVisible(false);
                // getMessage can return null, and that value is passed to showToast unchanged.
                activity.showToast(error.getMessage());
                return;
            default:
                activity = this.activity;
                activity.setProgressVisible(false);
                activity.showToast(error.getMessage());
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        switch (type) {
            case 0:
                // The result must be a List, otherwise the cast throws.
                List streams = (List) obj;
                MoviesActivity activity = this.activity;
                // Progress is hidden before the streams are applied, so the indicator is already
                // gone if applying fails.
                activity.setProgressVisible(false);
                MoviesActivity.applyStreams(activity, streams);
                return;
            default:
                streams = (List) obj;
                activity = this.activity;
                activity.setProgressVisible(false);
                MoviesActivity.applyStreams(activity, streams);
                return;
        }
    }
}
