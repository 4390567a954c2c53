package com.garmenix.lib.api;

import callbacks.ListResultCallback;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import java.util.ArrayList;

/**
 * Kind 0 creates the category order of a server and stream type (sent after the playlist's
 * categories load); every other kind replaces it (the sort-and-hide screen). The list is sent as
 * given.
 */
public final class ListRequestTask implements ConnectionListener {
    public final ApiClient client;
    public final ArrayList categories;
    public final String name;
    public final String type;
    public final int kind;

    public ListRequestTask(ApiClient apiClient, String name, String type, ArrayList categories, int kind) {
        this.kind = kind;
        this.client = apiClient;
        this.name = name;
        this.type = type;
        this.categories = categories;
    }

    @Override // connection.ConnectionListener
    public final void onConnected(ConnectionHolder holder) {
        switch (this.kind) {
            case 0: {
                // CategoryLoadCompleteReceiver always creates this task with kind 0.
                ArrayList categories = this.categories;
                ApiClient apiClient = this.client;
                apiClient.endpoints.createSortedCategories(this.name, this.type, categories).enqueue(new ListResultCallback(apiClient));
                return;
            }
            default: {
                ArrayList categories = this.categories;
                ApiClient apiClient = this.client;
                apiClient.endpoints.updateSortedCategories(this.name, this.type, categories).enqueue(new ListResultCallback(apiClient));
                return;
            }
        }
    }
}
