/*
 * Gives five untyped slots two unrelated uses, and each method casts every slot it reads on entry.
 * The slots must therefore hold the types of the method that will run, or a ClassCastException
 * follows. onConnected enqueues a clearHistory call that reports to an ApiCallback numbered 10. b
 * turns two earlier tasks into either a failed task or a fetch.
 */
package com.garmenix.lib.api;

import base.BaseComponent;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import d6.s_2;

import i8.t1_2;

import java.util.Date;
import java.util.HashMap;

/**
 * Two roles: onConnected reads ApiClient, three strings (server id, period, stream type) and a
 * component and clears that watch history; b reads an h9.g_2 handler, two tasks, a Date and
 * headers.
 */
public final class InstallationFetchTask implements ConnectionListener, d6.a_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public InstallationFetchTask(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // connection.ConnectionListener
    public void onConnected(ConnectionHolder holder) {
        ApiClient apiClient = (ApiClient) this.first;
        // The three strings reach clearHistory in slot order.
        String firstValue = (String) this.second;
        String secondValue = (String) this.third;
        String thirdValue = (String) this.fourth;
        BaseComponent component = (BaseComponent) this.fifth;
        apiClient.endpoints.clearHistory(firstValue, secondValue, thirdValue).enqueue(new ApiCallback(apiClient, component, 10));
    }

    @Override // d6.a_2
    public Object b(s_2 task) {
        s_2 idTask = (s_2) this.second;
        s_2 tokenTask = (s_2) this.third;
        Date date = (Date) this.fourth;
        HashMap headers = (HashMap) this.fifth;
        h9.g_2 handler = (h9.g_2) this.first;
        // The installation-ID task is checked first, so when both tasks failed only its error is
        // returned; each error wraps the failed task's g() value.
        if (!idTask.j()) {
            return t1_2.r(new g9.d_2("Firebase Installations failed to get installation ID for fetch.", idTask.g()));
        }
        if (!tokenTask.j()) {
            return t1_2.r(new g9.d_2("Firebase Installations failed to get installation auth token for fetch.", tokenTask.g()));
        }
        String installationId = (String) idTask.h();
        String token = ((z8.a_2) tokenTask.h()).a;
        try {
            h9.f_2 response = handler.a(installationId, token, date, headers);
            // A response whose a field is non-zero is returned as it is through t1_2.s; only a
            // zero leads to the chained call on handler.e with response.b.
            if (response.a != 0) {
                return t1_2.s(response);
            }
            return handler.e.d(response.b).k(handler.c, new a7.m_2(26, response));
        } catch (g9.e_2 exception) {
            return t1_2.r(exception);
        }
    }
}
