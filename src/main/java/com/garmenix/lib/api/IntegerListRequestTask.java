/*
 * Defers a watching-status call for one id until the connection is ready and reports to an
 * ApiCallback numbered 12 for series and 11 for movies.
 */
package com.garmenix.lib.api;

import base.BaseComponent;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import java.util.ArrayList;

public final class IntegerListRequestTask implements ConnectionListener {
    public final ApiClient client;
    public final BaseComponent component;
    /**
     * The endpoints take a list, so each run wraps this id in a new one-element list. Two calls to
     * onConnected send two requests, each holding only this id, and a null id becomes a list
     * holding null.
     */
    public final Integer id;
    public final String input;
    public final int kind;

    public IntegerListRequestTask(ApiClient apiClient, Integer id, String input, BaseComponent component, int kind) {
        this.kind = kind;
        this.client = apiClient;
        this.id = id;
        this.input = input;
        this.component = component;
    }

    @Override // connection.ConnectionListener
    public final void onConnected(ConnectionHolder holder) {
        // Kind 0 asks the watching status of a series; every other kind that of a movie.
        switch (this.kind) {
            case 0: {
                ApiClient apiClient = this.client;
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(this.id);
                apiClient.endpoints.addSeriesHistory(ids, this.input).enqueue(new ApiCallback(apiClient, this.component, 12));
                return;
            }
            default: {
                ApiClient apiClient = this.client;
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(this.id);
                apiClient.endpoints.postVodHistory(ids, this.input).enqueue(new ApiCallback(apiClient, this.component, 11));
                return;
            }
        }
    }
}
