/*
 * Receives the result of a stream load for a MovieListFragment. On success it hides the progress
 * indicator and passes the list to populateStreams. On failure it hides the progress indicator and
 * shows the error message as a toast.
 */
package movies;

import app.xtream.store.ErrorCallback;

import java.util.List;

public final class LoadCallback implements ErrorCallback {
    /**
     * MovieListFragment sets this to 0 for the "all" category and to 1 for "new". Both switch
     * branches below do exactly the same thing.
     */
    public final int mode;
    public final MovieListFragment owner;

    public LoadCallback(MovieListFragment movieListFragment, int i) {
        this.mode = i;
        this.owner = movieListFragment;
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.mode;
        MovieListFragment movieListFragment = this.owner;
        switch (i) {
            case 0:
                movieListFragment.setProgressVisible(false);
                movieListFragment.showToast(th.getMessage());
                return;
            default:
                movieListFragment.setProgressVisible(false);
                movieListFragment.showToast(th.getMessage());
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.mode;
        MovieListFragment movieListFragment = this.owner;
        switch (i) {
            case 0:
                // The result is cast unchecked to a List. A result of any other type throws
                // ClassCastException before the progress indicator is hidden.
                List list = (List) obj;
                movieListFragment.setProgressVisible(false);
                MovieListFragment.populateStreams(movieListFragment, list);
                return;
            default:
                List list2 = (List) obj;
                movieListFragment.setProgressVisible(false);
                MovieListFragment.populateStreams(movieListFragment, list2);
                return;
        }
    }
}
