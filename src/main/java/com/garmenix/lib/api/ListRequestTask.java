package com.garmenix.lib.api;

import callbacks.CollectionUtils;
import callbacks.ListResultCallback;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import java.util.ArrayList;

/**
 * Kind 0 sends the categories to the live endpoint with ListResultCallback; every other kind uses
 * the VOD endpoint with CollectionUtils. The list is sent as given.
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
    public final void connect(ConnectionHolder holder) {
        switch (this.kind) {
            case 0: {
                // CategoryLoadCompleteReceiver always creates this task with kind 0.
                ArrayList categories = this.categories;
                ApiClient apiClient = this.client;
                apiClient.service.fetchLiveCategories(this.name, this.type, categories).enqueue(new ListResultCallback(apiClient));
                return;
            }
            default: {
                ArrayList categories = this.categories;
                ApiClient apiClient = this.client;
                apiClient.service.fetchVodCategories(this.name, this.type, categories).enqueue(new CollectionUtils(8, apiClient));
                return;
            }
        }
    }
}
