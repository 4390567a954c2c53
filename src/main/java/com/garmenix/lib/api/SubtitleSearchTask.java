package com.garmenix.lib.api;

import com.garmenix.stb.App;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import okhttp3.Request;

import app.ui3.ApiResultCallback;

/**
 * The field named service holds the ApiClient; its connection's HTTP client runs the request.
 */
public final class SubtitleSearchTask implements ConnectionListener {
    public final ApiResultCallback callback;
    public final String episodeName;
    public final String languages;
    public final ApiClient service;
    public final String tmdbId;
    public final String type;
    public final String searchQuery;

    public SubtitleSearchTask(ApiClient apiClient, String searchQuery, String tmdbId, String episodeName, String languages, String type, ApiResultCallback callback) {
        this.service = apiClient;
        this.searchQuery = searchQuery;
        this.tmdbId = tmdbId;
        this.episodeName = episodeName;
        this.languages = languages;
        this.type = type;
        this.callback = callback;
    }

    @Override // connection.ConnectionListener
    public final void onConnected(ConnectionHolder holder) {
        // Values are concatenated as given, so each must already be URL-safe. A null field is sent
        // as the text "null".
        String url = App.instance.baseUrl + "api/subtitles/search?search_query=" + this.searchQuery + "&tmdb_id=" + this.tmdbId + "&episode_name=" + this.episodeName + "&languages=" + this.languages + "&type=" + this.type;
        Request.Builder builder = new Request.Builder();
        // GET with a null body; the result goes to ApiResponseCallback with code 0.
        builder.method("GET", null);
        this.service.connectionHolder.httpClient.newCall(builder.url(url).build()).enqueue(new ApiResponseCallback(this.service, this.callback, 0));
    }
}
