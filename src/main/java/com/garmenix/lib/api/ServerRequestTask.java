/*
 * Enqueues one add or update call for the stored Server once the connection is ready. It reports
 * to an ApiCallback built from the same client and component, numbered 1 for add and 3 for update.
 */
package com.garmenix.lib.api;

import base.BaseComponent;

import com.garmenix.lib.api.model.Server;

import connection.ConnectionHolder;
import connection.ConnectionListener;

/**
 * Kind 0 adds the server (playlist); every other kind updates it, so an unexpected kind updates
 * instead of failing.
 */
public final class ServerRequestTask implements ConnectionListener {
    public final ApiClient client;
    public final BaseComponent component;
    public final int kind;
    public final Server server;

    public ServerRequestTask(ApiClient apiClient, Server server, BaseComponent component, int kind) {
        this.kind = kind;
        this.client = apiClient;
        this.server = server;
        this.component = component;
    }

    @Override // connection.ConnectionListener
    public final void onConnected(ConnectionHolder holder) {
        // The holder argument is not read; the request goes through the client's own endpoints.
        switch (this.kind) {
            case 0: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.addServer(this.server).enqueue(new ApiCallback(apiClient, this.component, 1));
                return;
            }
            default: {
                ApiClient apiClient = this.client;
                apiClient.endpoints.updateServer(this.server).enqueue(new ApiCallback(apiClient, this.component, 3));
                return;
            }
        }
    }
}
