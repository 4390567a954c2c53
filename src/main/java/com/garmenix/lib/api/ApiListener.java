/*
 * Base callback for backend API requests, with an empty default for every result type plus the
 * shared onError and onComplete. Callers subclass it anonymously and override only the callbacks
 * that match their request, as ServersFragment does with onGetServers, onError and onComplete.
 * Because every method is a no-op, a callback that is not overridden is silently ignored.
 */
package com.garmenix.lib.api;

import com.google.gson.internal.LinkedTreeMap;
import com.garmenix.lib.api.model.BaseModel;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.Offer;
import com.garmenix.lib.api.model.Product;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.Server;
import com.garmenix.lib.api.model.Subtitle;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.lib.api.model.WhiteLabelBg;
import com.garmenix.lib.api.model.response.FlowResponse;
import com.garmenix.lib.api.model.response.LoginResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ApiListener {

    public void onLogin(LoginResponse response) {
    }

    public void onAuthenticate(LoginResponse response) {
    }

    public void onValidateGoogleLoginToken(LoginResponse response) {

    }

    public void onGetSupportUrl(String supportUrl) {

    }

    public void onGetWhiteLabelBg(WhiteLabelBg whiteLabelBg) {

    }

    /**
     * ServersFragment inserts its placeholder into this list, so callers that do the same need a
     * mutable list here.
     */
    public void onGetServers(List<Server> servers) {

    }

    public void onAddServer(BaseModel response) {

    }

    /**
     * Receives the Server returned by the PATCH endpoint.
     */
    public void onUpdateServer(Server response) {

    }

    /**
     * Carries no payload because the delete endpoint returns an empty body.
     */
    public void onDeleteServer() {

    }

    public void onGetRecentMovies(List<VodStreamHistory> movies) {

    }

    public void onGetRecentSeries(List<SeriesHistory> series) {

    }

    public void onGetRecentLiveStreams(List<LiveStreamHistory> liveStreams) {

    }

    public void onGetFavoriteLiveStreams(List<LiveStreamHistory> liveStreams) {

    }

    /**
     * Results come back keyed by string, as the matching ApiService call returns a HashMap.
     */
    public void onGetFavoriteMovies(HashMap<String, VodStreamHistory> movies) {

    }

    public void onGetMovieWatchingStatus(HashMap<String, VodStreamHistory> movies) {

    }

    public void onGetSeriesWatchingStatus(HashMap<String, SeriesHistory> series) {

    }

    public void onGetFavoriteSeries(HashMap<String, SeriesHistory> series) {

    }

    public void onChangeParentPassword() {

    }

    public void onAddRecentMovie(BaseModel baseModel) {

    }

    public void onAddRecentSeries(BaseModel baseModel) {

    }

    public void onAddRecentLiveStream(BaseModel baseModel) {

    }

    public void onAddFavoriteLiveStream(BaseModel baseModel) {

    }

    public void onAddFavoriteMovie(BaseModel baseModel) {

    }

    public void onAddFavoriteSeries(BaseModel baseModel) {

    }

    public void onRemoveFavorite() {

    }

    /**
     * Search results arrive as Gson LinkedTreeMap entries rather than a typed model, so callers
     * read fields by key.
     */
    public void onSearch(List<LinkedTreeMap<String, Object>> response) {

    }

    public void onGetSubtitles(List<Subtitle> subtitles) {

    }

    public void onExtractSubtitle(File file) {

    }

    public void onGetOffers(List<Offer> offers) {

    }

    public void onGetProducts(List<Product> products) {

    }

    public void onFlow(FlowResponse flowResponse) {

    }

    public void verifyGoogleCode(String response) {

    }

    public void onVerifyPurchase() {

    }

    public void onTransferSubscription(String message) {

    }

    public void onSwitchSubscription(String message) {

    }


    /**
     * Gets a numeric code together with the Throwable; ServersFragment only shows the Throwable's
     * message.
     */
    public void onError(int code, Throwable t) {

    }

    /**
     * ServersFragment uses this to hide the loading indicator after both success and error.
     */
    public void onComplete() {

    }

}
