/*
 * Receives the outcome of the "all" and "new" loads that VodCategoryFragment.loadStreams starts.
 * Both modes hide progress, then hand the list to applyStreams on success or show the error
 * message as a toast on failure.
 */
package app.series2;

import app.xtream.store.ErrorCallback;

import java.util.List;

public final class VodLoadCallback implements ErrorCallback
{

    /**
     * Mode 0 is the "all" load and mode 1 the "new" load; the handlers treat them alike.
     */
    public VodLoadCallback(final VodCategoryFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void onError(final Throwable t) {
        switch (this.mode) {
            case 0: {
                this.owner.setProgressVisible(false);
                // A throwable without a message passes null to showToast.
                this.owner.showToast(t.getMessage());
                break;
            }
            default: {
                this.owner.setProgressVisible(false);
                this.owner.showToast(t.getMessage());
                break;
            }
        }
    }

    @Override
    public final void onResult(Object t) {
        switch (this.mode) {
            case 0: {
                final VodCategoryFragment owner = this.owner;
                owner.setProgressVisible(false);
                // The result is cast unchecked to List, and applyStreams further expects every
                // element to be a SimpleVodStream.
                VodCategoryFragment.applyStreams(owner, (List) t);
                break;
            }
            default: {
                final VodCategoryFragment owner = this.owner;
                owner.setProgressVisible(false);
                VodCategoryFragment.applyStreams(owner, (List) t);
                break;
            }
        }
    }

    public final int mode;
    public final VodCategoryFragment owner;
}
