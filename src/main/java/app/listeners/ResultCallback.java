/*
 * Handles the outcome of a stream load for a live-streams activity. A result hides the progress
 * indicator and fills the list, and an error hides it and shows the error's message as a toast.
 * Both kind branches run the same code, so the kind does not change behaviour.
 */
package app.listeners;

import app.ui.base.BaseActivity;

import app.xtream.store.ErrorCallback;

import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;

import java.util.List;

public final class ResultCallback implements ErrorCallback {
    public final int kind;
    public final LiveStreamsActivity activity;

    public ResultCallback(LiveStreamsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object streams) {
        switch (kind) {
            case 0: {
                // The result must be a List; any other object makes this cast throw before the
                // indicator is hidden.
                List list = (List) streams;
                // The indicator is hidden before the list is filled, so it disappears even for an
                // empty list.
                activity.setProgressVisible(false);
                LiveStreamsActivity.fillStreams(activity, list);
                break;
            }
            default: {
                List list = (List) streams;
                activity.setProgressVisible(false);
                LiveStreamsActivity.fillStreams(activity, list);
                break;
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (kind) {
            case 0: {
                BaseActivity screen = activity;
                screen.setProgressVisible(false);
                screen.showToast(error.getMessage());
                break;
            }
            default: {
                BaseActivity screen = activity;
                screen.setProgressVisible(false);
                screen.showToast(error.getMessage());
                break;
            }
        }
    }
}
