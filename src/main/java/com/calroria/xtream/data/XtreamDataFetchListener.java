/*
 * Callback with no-op defaults for completion, progress counts and a text error.
 */
package com.calroria.xtream.data;

public interface XtreamDataFetchListener {
    default void onComplete(){};
    default void onProgress(int progress, int total){};
    default void onError(String msg){};
}
