/*
 * Defers an add-favourites call for a list of ids until the connection is ready, then enqueues it
 * with input and reports to an ApiCallback numbered 6 for series and 5 for movies.
 */
package com.garmenix.lib.api;

import base.BaseComponent;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import java.util.ArrayList;

public final class ArrayListRequestTask implements ConnectionListener {
    public final ApiClient client;
    public final BaseComponent component;
    /**
     * Kept by reference with no copy made here; its untyped elements reach the endpoint as stored.
     */
    public final ArrayList ids;
    public final String input;
    public final int kind;

    public ArrayListRequestTask(ApiClient apiClient, ArrayList ids, String input, BaseComponent component, int kind) {
        this.kind = kind;
        this.client = apiClient;
        this.ids = ids;
        this.input = input;
        this.component = component;
    }

    @Override // connection.ConnectionListener
    public final void onConnected(ConnectionHolder holder) {
        // Kind 0 requests favourite series; every other kind favourite movies.
        switch (this.kind) {
            case 0: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.addFavoriteSeries(this.ids, this.input).enqueue(new ApiCallback(apiClient, this.component, 6));
                return;
            }
            default: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.addFavoriteVodStreams(this.ids, this.input).enqueue(new ApiCallback(apiClient, this.component, 5));
                return;
            }
        }
    }
}
