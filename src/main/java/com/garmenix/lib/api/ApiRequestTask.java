/*
 * Defers one backend request until the connection reports ready. onConnected ignores the holder,
 * picks the endpoint by kind and enqueues the call with input as its only argument. The result
 * goes to an ApiCallback built from the same client and component, and each case passes it a
 * different number.
 */
package com.garmenix.lib.api;

import base.BaseComponent;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ApiRequestTask implements ConnectionListener {
    /**
     * All four fields are final and set once, so every call to onConnected enqueues the same
     * request again.
     */
    public final ApiClient client;
    public final BaseComponent component;
    public final String input;
    /**
     * 0 series history, 1 favourite live streams, 2 delete server, 3 parent password update, 4
     * live history.
     */
    public final int kind;

    public ApiRequestTask(ApiClient apiClient, String input, BaseComponent component, int kind) {
        this.kind = kind;
        this.client = apiClient;
        this.input = input;
        this.component = component;
    }

    @Override // connection.ConnectionListener
    public final void onConnected(ConnectionHolder holder) {
        // Any kind outside 0 to 4, negative ones included, falls to the movie history.
        switch (this.kind) {
            case 0: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.getSeriesHistory(this.input).enqueue(new ApiCallback(apiClient, this.component, 9));
                return;
            }
            case 1: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.getFavoriteLiveStreams(this.input).enqueue(new ApiCallback(apiClient, this.component, 4));
                return;
            }
            case 2: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.deleteServer(this.input).enqueue(new ApiCallback(apiClient, this.component, 2));
                return;
            }
            case 3: {
                ApiClient apiClient = this.client;
                // Kind 3 is the only one that sends input as a request body rather than as a
                // parameter; OkHttp encodes the string as UTF-8 because the media type names no
                // charset.
                RequestBody body = RequestBody.create(MediaType.parse("text/plain"), this.input);
                apiClient.endpoints.updateParentPassword(body).enqueue(new ApiCallback(apiClient, this.component, 13));
                return;
            }
            case 4: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.getLiveStreamHistory(this.input).enqueue(new ApiCallback(apiClient, this.component, 7));
                return;
            }
            default: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.getVodHistory(this.input).enqueue(new ApiCallback(apiClient, this.component, 8));
                return;
            }
        }
    }
}
