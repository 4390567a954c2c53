/*
 * Receives the result of an asynchronous stream request for a LiveFragment. It hides the
 * fragment's progress indicator, then either shows the returned list or toasts the error message.
 * Both kinds take the same path.
 */
package app.browse;

import app.ui.base.BaseFragment;
import app.xtream.store.ErrorCallback;

import java.util.List;

public final class ResultHandler implements ErrorCallback {
    public final int kind;
    public final LiveFragment owner;

    /**
     * Takes the fragment first and the kind second, unlike the other handlers, which take the kind
     * first.
     */
    public ResultHandler(LiveFragment liveFragment, int i) {
        this.kind = i;
        this.owner = liveFragment;
    }

    @Override // app.xtream.store.ErrorCallback
    public final void onError(Throwable error) {
        switch (this.kind) {
            case 0:
                BaseFragment baseFragment = this.owner;
                baseFragment.setProgressVisible(false);
                baseFragment.showToast(error.getMessage());
                return;
            default:
                BaseFragment baseFragment2 = this.owner;
                baseFragment2.setProgressVisible(false);
                baseFragment2.showToast(error.getMessage());
                return;
        }
    }

    @Override // app.xtream.store.ErrorCallback
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                // The result is cast to List, so the request behind this handler must deliver a
                // List or the cast throws.
                List list = (List) obj;
                LiveFragment liveFragment = this.owner;
                liveFragment.setProgressVisible(false);
                LiveFragment.showStreams(liveFragment, list);
                return;
            default:
                List list2 = (List) obj;
                LiveFragment liveFragment2 = this.owner;
                liveFragment2.setProgressVisible(false);
                LiveFragment.showStreams(liveFragment2, list2);
                return;
        }
    }
}
