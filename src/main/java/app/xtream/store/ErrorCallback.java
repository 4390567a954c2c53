package app.xtream.store;

import android.util.Log;

/**
 * Result of a task run by StreamRepository.runInBackground, delivered on the main thread: the
 * task's return value, or the Throwable it failed with.
 */
public interface ErrorCallback {

    void onResult(Object result);

    /** A listener that only shows results leaves the failure in the log. */
    default void onError(Throwable error) {
        Log.w("StreamRepository", "Background task failed", error);
    }
}
