/*
 * Holds one backend session (base URL, token, connection and endpoint interface) and hands it out
 * through execute, which reuses a ready connection or builds one on a background thread and posts
 * the result back through a main-looper handler. queueRequest and submitRequest wrap a request id
 * and payload in an ApiRequestTask and send it down that same path. The two static helpers prepare
 * error text for display: maskHost swaps the base URL and host for the values returned by
 * CallbackAdapter.encrypt, and parseErrorMessage reads an error body, prefers its JSON message
 * over its text field, and hides the base URL.
 */
package com.garmenix.lib.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.calroria.xtream.api.model.ErrorResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import app.sync.CallbackAdapter;

import base.BaseComponent;

import tasks.ExecutorTask;

public final class ApiClient {

    /**
     * execute skips the connect step only when both this and endpoints are non-null; if either is
     * missing, a new background connect starts.
     */
    public ConnectionHolder connectionHolder;

    /** The currently active Retrofit endpoints interface. */
    public ApiEndpoints endpoints;

    public String baseUrl;

    public String token;

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /** Replaces the base URL and its host in {@code text} with masked forms. */
    public static String maskHost(final ApiClient descriptor, final String text) {
        final String baseUrl = descriptor.baseUrl;
        try {
            final String host = Uri.parse(baseUrl).getHost();
            final String hostForReplacement = host != null ? host : "";

            final CallbackAdapter encryptor = new CallbackAdapter();
            final String encryptedBase = encryptor.encrypt(baseUrl);
            final String encryptedHost = encryptor.encrypt(hostForReplacement);

            // The full base URL is replaced before the bare host, so the host inside the URL is
            // already masked as part of the URL, and only other mentions of the host get the host
            // mask.
            return text.replace(baseUrl, encryptedBase).replace(hostForReplacement, encryptedHost);
        } catch (final Exception ignored) {
            // Any failure, including a null base URL or null text, returns this fixed message
            // instead of the text.
            return "Error trimming host.";
        }
    }

    /** Extracts a human-readable error message from an HTTP error response body. */
    public static String parseErrorMessage(final ApiClient descriptor, final ResponseBody errorBody) {
        String raw;
        try {
            raw = errorBody.string();
        } catch (final Exception e) {
            // If the body cannot be read, the exception message becomes the raw text and still
            // goes through the JSON attempt below.
            raw = e.getMessage();
        }

        try {
            final ErrorResponse parsed = (ErrorResponse) new p9.n_2()
                    .b(raw, TypeToken.get(ErrorResponse.class));
            if (parsed != null) {
                raw = parsed.getMessage();
                // An empty or missing message falls back to the text field. If that is also null,
                // raw ends up null and the method returns an empty string.
                if (raw == null || raw.isEmpty()) {
                    raw = parsed.getText();
                }
            }
        } catch (final Exception ignored) {
            // Non-JSON error body; use raw string as-is
        }

        // This uses a fixed placeholder, unlike the encrypted forms in maskHost.
        final String message = (raw != null) ? raw.replace(descriptor.baseUrl, "---") : "";
        return message;
    }

    // -------------------------------------------------------------------------
    // Session management
    // -------------------------------------------------------------------------

    /** Passes the connection to the listener, creating it on a background thread first if needed. */
    public final void execute(final ConnectionListener callback) {
        final ConnectionHolder holder = this.connectionHolder;
        // On this fast path the listener is called synchronously, on the caller's thread.
        if (holder != null && this.endpoints != null) {
            callback.onConnected(holder);
            return;
        }

        try {
            final String url = this.baseUrl;
            final ApiResponseCallback task = new ApiResponseCallback(this, callback, 3);
            final Handler handler = new Handler(Looper.getMainLooper());
            final Executor executor = Executors.newSingleThreadExecutor();
            // The connect task gets the base URL, a main-looper handler for posting back to the UI
            // thread, and the executor it runs on. Each call that needs a connection creates its
            // own single-thread executor.
            executor.execute(new ExecutorTask(url, handler, task, executor, 7));
        } catch (final Exception ignored) {
            // Failures are ignored; the listener is not called.
        }
    }

    public final void queueRequest(final String requestId, final BaseComponent payload) {
        // This differs from submitRequest only in the mode value passed to ApiRequestTask: 3 here,
        // 5 there.
        execute(new ApiRequestTask(this, requestId, payload, 3));
    }

    public final void submitRequest(final String requestId, final BaseComponent payload) {
        execute(new ApiRequestTask(this, requestId, payload, 5));
    }

}
