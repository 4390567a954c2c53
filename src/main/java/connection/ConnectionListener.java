package connection;

import android.util.Log;

/**
 * Handed to ApiClient.execute: runs its request once the connection exists. A request task only
 * implements onConnected; the connection setup (ApiResponseCallback) also reports a failure.
 */
public interface ConnectionListener {

    void onConnected(ConnectionHolder holder);

    /** The connection could not be made (e.g. no valid base URL): the request is not sent. */
    default void onError(Exception e) {
        Log.w("ConnectionListener", "No connection to the backend", e);
    }
}
