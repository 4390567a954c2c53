/*
 * Handles the reply to saving a movie (mode 0) or series (any other mode) watching status. A
 * successful reply whose body is a BaseModel triggers an app-wide broadcast,
 * ACTION_MOVIE_WATCHING_STATUS_REQUIRED or ACTION_SERIES_WATCHING_STATUS_REQUIRED. HTTP errors and
 * network failures are only logged as warnings, so no screen is told and nothing is retried.
 */
package com.garmenix.lib.api;

import android.content.Intent;
import android.util.Log;

import com.garmenix.lib.api.model.BaseModel;
import com.garmenix.stb.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WatchingStatusCallback implements Callback {

    public final int mode;

    public final ApiClient api;

    public WatchingStatusCallback(final ApiClient api, final base.BaseComponent observer, final int mode) {
        this.mode = mode;
        this.api = api;
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        switch (mode) {
            case 0: {
                if (response.isSuccessful()) {
                    try {
                        // The cast only checks the body type; a body of another type throws, the
                        // exception is caught, and the broadcast is skipped. A null body passes
                        // the cast.
                        final BaseModel model = (BaseModel) response.body();
                        App.instance.sendBroadcast(new Intent("ACTION_MOVIE_WATCHING_STATUS_REQUIRED"));
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    // The log line carries the HTTP code and the parsed error text, for example
                    // "Movie watching status save failed: 500 " followed by the message.
                    Log.w("WatchingStatusCallback", "Movie watching status save failed: " + response.code() + " " + ApiClient.parseErrorMessage(api, response.errorBody()));
                }

                break;
            }
            default: {
                if (response.isSuccessful()) {
                    try {
                        final BaseModel model = (BaseModel) response.body();
                        App.instance.sendBroadcast(new Intent("ACTION_SERIES_WATCHING_STATUS_REQUIRED"));
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    Log.w("WatchingStatusCallback", "Series watching status save failed: " + response.code() + " " + ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
        }

    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        switch (mode) {
            case 0:
                // maskHost rewrites the failure message before it is logged.
                Log.w("WatchingStatusCallback", "Movie watching status request failed: " + ApiClient.maskHost(api, t.getMessage()));
                break;
            default:
                Log.w("WatchingStatusCallback", "Series watching status request failed: " + ApiClient.maskHost(api, t.getMessage()));
                break;
        }
    }
}
