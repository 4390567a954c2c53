/*
 * Receives the outcome of the "all" and "new" series queries that
 * SeriesCategoryFragment.loadSeries runs through StreamRepository. Both modes act the same: each
 * hides progress, then either passes the list to showSeries or shows the error message as a toast.
 */
package app.series2;

import app.xtream.store.ErrorCallback;

import java.util.List;

public final class SeriesLoadCallback implements ErrorCallback
{
    /**
     * 0 for the "all" query and 1 for "new"; neither changes behaviour.
     */
    public final int mode;
    public final SeriesCategoryFragment owner;

    public SeriesLoadCallback(final SeriesCategoryFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onError(final Throwable t) {
        switch (this.mode) {
            case 0: {
                this.owner.setProgressVisible(false);
                // getMessage can be null, in which case showToast receives null.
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
    public final void onResult(final Object o) {
        switch (this.mode) {
            case 0: {
                final SeriesCategoryFragment owner = this.owner;
                owner.setProgressVisible(false);
                // The result is cast unchecked to List, and showSeries further expects every
                // element to be a SimpleSeries.
                SeriesCategoryFragment.showSeries(owner, (List) o);
                break;
            }
            default: {
                final SeriesCategoryFragment owner = this.owner;
                owner.setProgressVisible(false);
                SeriesCategoryFragment.showSeries(owner, (List) o);
                break;
            }
        }
    }
}
