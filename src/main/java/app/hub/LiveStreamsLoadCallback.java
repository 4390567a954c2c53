/*
 * Callback for stream loads in LiveStreamsActivity. A result must be a List, which goes to the
 * activity's static populateStreams after progress is hidden. An error hides progress and shows
 * the error's message as a toast. Both modes behave the same in each method.
 */
package app.hub;

import app.ui.base.BaseActivity;
import app.xtream.store.ErrorCallback;

import com.garmenix.stb.vhub.activity.LiveStreamsActivity;

import java.util.List;

public final class LiveStreamsLoadCallback implements ErrorCallback {
    private final int mode;
    private final LiveStreamsActivity activity;

    public LiveStreamsLoadCallback(LiveStreamsActivity liveStreamsActivity, int mode) {
        this.mode = mode;
        this.activity = liveStreamsActivity;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.mode) {
            case 0:
                LiveStreamsActivity liveStreamsActivity = this.activity;
                List list = (List) obj;
                // Hides progress first, then fills the list; obj is cast to a raw List without a
                // check of its element type.
                liveStreamsActivity.setProgressVisible(false);
                LiveStreamsActivity.populateStreams(liveStreamsActivity, list);
                return;
            default:
                LiveStreamsActivity liveStreamsActivity2 = this.activity;
                List list2 = (List) obj;
                liveStreamsActivity2.setProgressVisible(false);
                LiveStreamsActivity.populateStreams(liveStreamsActivity2, list2);
                return;
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.mode) {
            case 0:
                BaseActivity activity = this.activity;
                activity.setProgressVisible(false);
                // Only getMessage() of the error reaches the user; no stack trace or type is
                // shown.
                activity.showToast(error.getMessage());
                return;
            default:
                BaseActivity activity2 = this.activity;
                activity2.setProgressVisible(false);
                activity2.showToast(error.getMessage());
                return;
        }
    }
}
