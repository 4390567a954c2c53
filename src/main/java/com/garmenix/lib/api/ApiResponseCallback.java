/*
 * Handles the results of several unrelated network calls, acting at once as a Retrofit callback,
 * an OkHttp callback and a ConnectionListener. The object given as view is cast to a different
 * receiver per mode (ApiResultCallback, FavoriteCallback, ResultDispatcher, ActionCallback or
 * SplashNavigator), so the mode and the object passed to the constructor must agree or the cast
 * throws ClassCastException. onConnected stores the new ConnectionHolder and an ApiEndpoints proxy
 * on the shared ApiClient and sets the static ConnectionHolder.jwtToken, which the mode 11 login
 * response later replaces. The OkHttp methods parse a subtitle list and hand results to the
 * PlayerSubtitlesActivity on its UI thread.
 */
package com.garmenix.lib.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garmenix.lib.api.model.BaseModel;
import com.garmenix.lib.api.model.Subtitle;
import com.garmenix.lib.api.model.WhiteLabelBg;
import com.garmenix.lib.api.model.response.FlowResponse;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.lib.api.model.tmdb.TmdbSeason;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.PlayerSubtitlesActivity;
import com.garmenix.stb.activity.WhiteLabelActivity;
import com.garmenix.stb.activity.subscription.LoginActivity;
import com.garmenix.stb.vhub.activity.SeriesSeasonsActivity;

import app.dispatch.ActivityUiCallback;
import app.dispatch.ResultDispatcher;
import app.dispatch.SocketEventListener;

import app.browse.ActionCallback;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import favorite.FavoriteCallback;

import util.FontFileReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

import okhttp3.Callback;

import retrofit2.Call;
import retrofit2.Response;

import app.ui3.ApiResultCallback;

import app.splash.SplashNavigator;

import app.stream.StreamSyncHelper;

import app.mediaview.TaskRunnable;

import text.StringUtils;

/**
 * Mode and view never change after construction, so an instance cannot be reused for a request of
 * another kind.
 */
public final class ApiResponseCallback implements Callback, retrofit2.Callback, ConnectionListener {
    // selects which request this callback belongs to and how the target object is used
    public final int mode;

    /**
     * This is the shared client: onConnected writes its connectionHolder and endpoints, and the
     * error paths pass it to maskHost and parseErrorMessage.
     */
    public final ApiClient api;

    /**
     * Declared as Object because its type depends on mode; see the cast at the top of each case.
     */
    public final Object view;

    public ApiResponseCallback(final ApiClient api, final Object view, final int mode) {
        this.mode = mode;
        this.api = api;
        this.view = view;
    }

    /**
     * Connection errors are forwarded unchanged, so the view must implement ConnectionListener
     * whenever this instance is used as one.
     */
    @Override
    public void onError(Exception e) {
        ((ConnectionListener) this.view).onError(e);
    }

    @Override
    public void onConnected(ConnectionHolder connectionHolder) {
        final ApiClient api = this.api;
        api.connectionHolder = connectionHolder;
        // Endpoints are built from the holder's Retrofit instance, so calls through api.endpoints
        // only work after this callback has run.
        api.endpoints = connectionHolder.retrofit.create(ApiEndpoints.class);
        // The JWT is taken from api.token here. Mode 11 later overwrites it with the token from the
        // login response.
        ConnectionHolder.jwtToken = api.token;
        ((ConnectionListener) this.view).onConnected(api.connectionHolder);
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Only modes 9, 12 and default report failures to a ResultDispatcher and clear loading.
        // Modes 11 and 13 report to the SplashNavigator without clearing loading, and all other
        // modes report nothing.
        switch (mode) {
            case 1: {
                new Throwable(ApiClient.maskHost(api, t.getMessage()));
                break;
            }
            case 2: {
                new Throwable(ApiClient.maskHost(api, t.getMessage()));
                break;
            }
            case 4: {
                new Throwable(ApiClient.maskHost(api, t.getMessage()));
                break;
            }
            case 5: {
                new Throwable(ApiClient.maskHost(api, t.getMessage()));
                break;
            }
            case 6: {
                new Throwable(ApiClient.maskHost(api, t.getMessage()));
                break;
            }
            case 7: {
                new Throwable(ApiClient.maskHost(api, t.getMessage()));
                break;
            }
            case 8: {
                new Throwable(ApiClient.maskHost(api, t.getMessage()));
                break;
            }
            case 9: {
                // Modes 9, 12 and default share this ResultDispatcher error path: code 0 with the
                // host-masked message, then loading cleared.
                ResultDispatcher adaptor = (ResultDispatcher) view;
                adaptor.onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
                adaptor.onHideLoading();
                break;
            }
            case 10: {
                new Throwable(ApiClient.maskHost(api, t.getMessage()));
                break;
            }
            case 11: {
                ((SplashNavigator) view).onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
                break;
            }
            case 12: {
                ResultDispatcher adaptor = (ResultDispatcher) view;
                adaptor.onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
                adaptor.onHideLoading();
                break;
            }
            case 13: {
                ((SplashNavigator) view).onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
                break;
            }
            default: {
                ResultDispatcher adaptor = (ResultDispatcher) view;
                adaptor.onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
                adaptor.onHideLoading();
                break;
            }
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        switch (mode) {
            // Mode 1 decodes a Base64 background image from a WhiteLabelBg body into the
            // WhiteLabelActivity's background view; any exception leaves the current image in
            // place.
            case 1: {
                ApiResultCallback adaptor = (ApiResultCallback) view;
                if (response.isSuccessful()) {
                    WhiteLabelBg bg;
                    try {
                        bg = (WhiteLabelBg) response.body();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning here skips the rest of the case; nothing follows the switch,
                        // so the effect is the same as break.
                        return;
                    }
                    try {
                        // Flag 0 is Base64.DEFAULT; null content or invalid Base64 throws and is
                        // caught below.
                        byte[] bytes = Base64.decode(bg.getContent(), 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ((WhiteLabelActivity) adaptor.target).backgroundImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        // an unreadable background image is ignored
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            // Modes 2, 4 and 5 differ only in which favorites list is reloaded: LIVE, VOD or
            // SERIES. Each sends ACTION_FAVORITE_UPDATE first and then reloads, so receivers are
            // told before the reload starts.
            case 2: {
                FavoriteCallback adaptor = (FavoriteCallback) view;
                if (response.isSuccessful()) {
                    try {
                        final BaseModel model = (BaseModel) response.body();
                        // store.primary must be the App instance, since the broadcast is sent
                        // through it.
                        StreamSyncHelper store = adaptor.store;
                        ((App) store.primary).sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                        store.loadFavorites("LIVE", null);
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            case 4: {
                FavoriteCallback adaptor = (FavoriteCallback) view;
                if (response.isSuccessful()) {
                    try {
                        final BaseModel model = (BaseModel) response.body();
                        StreamSyncHelper store = adaptor.store;
                        ((App) store.primary).sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                        store.loadFavorites("VOD", null);
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            case 5: {
                FavoriteCallback adaptor = (FavoriteCallback) view;
                if (response.isSuccessful()) {
                    try {
                        final BaseModel model = (BaseModel) response.body();
                        StreamSyncHelper store = adaptor.store;
                        ((App) store.primary).sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                        store.loadFavorites("SERIES", null);
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            // Modes 6, 7 and 8 ignore the body and only tell the FavoriteCallback that the status
            // changed.
            case 6: {
                FavoriteCallback adaptor = (FavoriteCallback) view;
                if (response.isSuccessful()) {
                    try {
                        adaptor.onStatusChanged();
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            case 7: {
                FavoriteCallback adaptor = (FavoriteCallback) view;
                if (response.isSuccessful()) {
                    try {
                        adaptor.onStatusChanged();
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            case 8: {
                FavoriteCallback adaptor = (FavoriteCallback) view;
                if (response.isSuccessful()) {
                    try {
                        adaptor.onStatusChanged();
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            // Mode 9 starts a device-code login: it shows the user code and a QR image of the
            // verification URL, then opens a socket session keyed by that code and stores it on
            // the activity so its listeners stay reachable. This branch has no try block, so a
            // null body or user code throws out of onResponse before onHideLoading runs.
            case 9: {
                ResultDispatcher adaptor = (ResultDispatcher) view;
                if (response.isSuccessful()) {
                    FlowResponse result = (FlowResponse) response.body();
                    LoginActivity activity = (LoginActivity) adaptor.target;
                    TextView codeView = activity.codeText;
                    String user_code = result.getUser_code();
                    String fallbackUrl = "";
                    // Hyphens are removed only for display; for example "AB-CD" is shown as
                    // "ABCD".
                    codeView.setText(user_code.replace("-", ""));
                    Bitmap bitmap = FontFileReader.createQrBitmap(result.getVerification_url());
                    activity.qrImage.setImageBitmap(bitmap);
                    // The socket query uses the unmodified code, so with "AB-CD" the query is
                    // "userId=AB-CD".
                    String user_code1 = result.getUser_code();
                    // socket options: transports, query, reconnection attempts and delays, randomization, timeout
                    tc.a_2 options = new tc.a_2();
                    options.j = new String[]{"polling", "websocket"};
                    options.l = StringUtils.concat("userId=", user_code1);
                    options.m = Integer.MAX_VALUE;
                    options.n = 1000L;
                    options.o = 5000L;
                    options.p = 0.5;
                    options.q = 10000L;
                    // fallbackUrl takes over only when App.instance.socketUrl is null.
                    String socketUrl = App.instance.socketUrl;
                    (activity.session = tc.b_2.a(URI.create(socketUrl != null ? socketUrl : fallbackUrl), options)).a1("connect", new SocketEventListener(2));
                    // Handlers are attached for the connect, error and googleLogin events;
                    // googleLogin is handled by an ActivityUiCallback bound to this activity.
                    activity.session.a1("error", new SocketEventListener(3));
                    activity.session.a1("googleLogin", new ActivityUiCallback(activity, 1));
                    tc.s_2 socket = activity.session;
                    cd.b_2.a(new tc.q_2(socket, 0));
                } else {
                    adaptor.onRequestError(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.errorBody())));
                }
                adaptor.onHideLoading();
                break;
            }
            case 10: {
                // Mode 10 shows one TMDB season; the ActionCallback carries both the
                // SeriesSeasonsActivity target and the season key as payload.
                ActionCallback adaptor = (ActionCallback) view;
                if (response.isSuccessful()) {
                    try {
                        TmdbSeason season = (TmdbSeason) response.body();
                        SeriesSeasonsActivity activity = (SeriesSeasonsActivity) adaptor.target;
                        // The payload (the season key) must be a String, or this cast throws and
                        // the season is not shown. For example, "3" gives the title "Season 3".
                        String title = "Season " + (String) adaptor.payload;
                        HashMap seasonCache = SeriesSeasonsActivity.pendingSeasons;
                        activity.showSeason(season, title);
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            case 11: {
                // Mode 11 logs in and also replaces the static JWT; mode 13 does the same login
                // handling without touching the token.
                SplashNavigator adaptor = (SplashNavigator) view;
                if (response.isSuccessful()) {
                    // The token is stored before handleLogin runs, so anything that reads
                    // ConnectionHolder.jwtToken during login handling already sees the new one.
                    ConnectionHolder.jwtToken = ((LoginResponse) response.body()).getJwtToken();
                    LoginResponse result = (LoginResponse) response.body();
                    SplashActivity.handleLogin(adaptor.activity, result);
                } else {
                    adaptor.onRequestError(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.errorBody())));
                }
                break;
            }
            // Mode 12 logs out through App.instance on success; the response body is not read.
            case 12: {
                ResultDispatcher adaptor = (ResultDispatcher) view;
                if (response.isSuccessful()) {
                    App.instance.logout();
                } else {
                    adaptor.onRequestError(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.errorBody())));
                }
                adaptor.onHideLoading();
                break;
            }
            case 13: {
                SplashNavigator adaptor = (SplashNavigator) view;
                if (response.isSuccessful()) {
                    LoginResponse result = (LoginResponse) response.body();
                    SplashActivity.handleLogin(adaptor.activity, result);
                } else {
                    adaptor.onRequestError(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.errorBody())));
                }
                break;
            }
            // Any other mode, including 0 and 3, which have no case of their own, shows a product
            // list; a non-List body is printed and dropped, but loading is still hidden.
            default: {
                ResultDispatcher adaptor = (ResultDispatcher) view;
                if (response.isSuccessful()) {
                    try {
                        adaptor.showProducts((List) response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    adaptor.onRequestError(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.errorBody())));
                }
                adaptor.onHideLoading();
                break;
            }
        }
    }

    /**
     * Called by OkHttp directly rather than through Retrofit, so the body is read here as a string
     * and parsed into a list of Subtitle.
     */
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        final ApiResultCallback adaptor = (ApiResultCallback) view;
        // The result and the loading reset are both posted with runOnUiThread; from OkHttp's
        // thread they run on the UI thread in posting order, so the list is delivered before
        // loading is hidden.
        if (response.isSuccessful()) {
            try {
                final p9.n_2 parser = new p9.n_2();
                // An anonymous TypeToken subclass keeps the generic List<Subtitle> type that
                // erasure would otherwise lose.
                final Type listType = new TypeToken<List<Subtitle>>() {}.getType();
                // An OkHttp response body can be read only once, so the string is parsed directly.
                List result = (List) parser.b(response.body().string(), TypeToken.get(listType));
                ((PlayerSubtitlesActivity) adaptor.target).runOnUiThread(new TaskRunnable(adaptor, 25, result));
            } catch (Exception e) {
                // Reading or parsing failures land here, including a body that does not parse as a
                // Subtitle list.
                response.code();
                new Throwable(ApiClient.maskHost(api, e.getMessage()));
            }
        } else {
            response.code();
            // A plain OkHttp response carries its error text in the normal body, so
            // response.body() is parsed here rather than an errorBody.
            new Throwable(ApiClient.parseErrorMessage(api, response.body()));
        }
        // OkHttp calls back on its own thread; the screen's views are touched on its UI thread.
        ((PlayerSubtitlesActivity) adaptor.target).runOnUiThread(adaptor::onHideLoading);
    }

    /**
     * Network failures from OkHttp still clear loading on the UI thread, so the subtitle screen
     * does not stay in its loading state.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        final ApiResultCallback adaptor = (ApiResultCallback) view;
        new Throwable(ApiClient.maskHost(api, e.getMessage()));
        ((PlayerSubtitlesActivity) adaptor.target).runOnUiThread(adaptor::onHideLoading);
    }
}
