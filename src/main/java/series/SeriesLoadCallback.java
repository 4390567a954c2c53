/*
 * Receives a list from a background repository query, hides the progress indicator and hands the
 * list to SeriesListFragment.showSeriesList. On failure it hides progress and toasts the error
 * message. Both modes run identical steps, so the mode value (0 for "all", 1 for "new" in
 * SeriesListFragment) changes nothing.
 */
package series;

import app.ui.base.BaseFragment;

import app.xtream.store.ErrorCallback;

import java.util.List;

public final class SeriesLoadCallback implements ErrorCallback {

    public final int mode;
    public final SeriesListFragment owner;

    public SeriesLoadCallback(SeriesListFragment seriesListFragment, int i) {
        this.mode = i;
        this.owner = seriesListFragment;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.mode) {
            case 0:
                // Casts the result to List unchecked. Progress is hidden before the list is shown,
                // so the indicator never outlasts the update.
                List list = (List) obj;
                SeriesListFragment seriesListFragment = this.owner;
                seriesListFragment.setProgressVisible(false);
                SeriesListFragment.showSeriesList(seriesListFragment, list);
                return;
            default:
                List list2 = (List) obj;
                SeriesListFragment seriesListFragment2 = this.owner;
                seriesListFragment2.setProgressVisible(false);
                SeriesListFragment.showSeriesList(seriesListFragment2, list2);
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.mode) {
            case 0:
                BaseFragment baseFragment = this.owner;
                baseFragment.setProgressVisible(false);
                // Shows the exception's own message and nothing else.
                baseFragment.showToast(th.getMessage());
                return;
            default:
                BaseFragment baseFragment2 = this.owner;
                baseFragment2.setProgressVisible(false);
                baseFragment2.showToast(th.getMessage());
                return;
        }
    }

}
