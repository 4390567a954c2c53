package com.garmenix.lib.api;

import base.BaseComponent;

import callbacks.ResourceHolder;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import j2.b0_2;
import j2.f0_2;
import j2.k0;
import j2.w_2;

import java.io.IOException;

import s1.h_2;

/**
 * Two unrelated roles. For accept, the slots hold a2.o_2, w_2, b0_2 and IOException; for
 * onConnected, they hold ApiClient, server id, stream type and component, and flag keeps only the
 * visible categories.
 */
public final class FetchTask implements ConnectionListener, h_2 {
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public FetchTask(Object f, Object s, Object t, Object fo, boolean flag) {
        this.first = f;
        this.second = s;
        this.third = t;
        this.fourth = fo;
        this.flag = flag;
    }

    @Override
    public void accept(Object o) {
        a2.o_2 dispatcher = (a2.o_2) this.first;
        w_2 loadEventInfo = (w_2) this.second;
        b0_2 mediaLoadData = (b0_2) this.third;
        IOException error = (IOException) this.fourth;
        ((k0) o).O(dispatcher.t, (f0_2) dispatcher.u, loadEventInfo, mediaLoadData, error, this.flag);
    }

    @Override
    public void onConnected(ConnectionHolder holder) {
        ApiClient apiClient = (ApiClient) this.first;
        String username = (String) this.second;
        String password = (String) this.third;
        BaseComponent component = (BaseComponent) this.fourth;
        // The stream type is also handed to ResourceHolder, together with flag.
        apiClient.endpoints.getSortedCategories(username, password).enqueue(new ResourceHolder(apiClient, component, this.flag, password));
    }
}
