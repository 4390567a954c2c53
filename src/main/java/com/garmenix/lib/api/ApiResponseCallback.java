package com.garmenix.lib.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garmenix.lib.api.model.BaseModel;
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

import auth.AccountObserver;
import auth.LoginEventListener;
import app.dispatch.SocketEventListener;

import app.browse.ActionCallback;

import connection.ConnectionHolder;
import connection.ConnectionListener;

import favorite.FavoriteCallback;
import favorite.StatusCallback;

import graphics.FontFileReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

import okhttp3.Callback;

import retrofit2.Call;
import retrofit2.Response;

import screen.ScreenCallback;

import app.splash.SplashNavigator;

import store.FavoriteStore;

import app.mediaview.TaskRunnable;

import util.StringUtils;

/**
 * One class serves three roles: the OkHttp subtitle request, Retrofit requests keyed by mode, and
 * connection setup. The view is cast to a different type per mode, so mode and view must be paired
 * by the caller.
 */
public final class ApiResponseCallback implements Callback, retrofit2.Callback, ConnectionListener {
    // selects which request this callback belongs to and how the target object is used
    public final int mode;

    public final ApiClient api;

    public final Object view;

    public ApiResponseCallback(final ApiClient api, final Object view, final int mode) {
        this.mode = mode;
        this.api = api;
        this.view = view;
    }

    @Override
    public void onError(Exception e) {
        ((ConnectionListener) this.view).onError(e);
    }

    @Override
    public void onConnected(ConnectionHolder connectionHolder) {
        // Session and service are set before the view is notified, so the view is handed a client
        // that is ready to use.
        final ApiClient api = this.api;
        api.session = connectionHolder;
        api.service = connectionHolder.retrofit.create(ApiService.class);
        // The JWT is taken from api.tag here. Mode 11 later overwrites it with the token from the
        // login response.
        ConnectionHolder.jwtToken = api.tag;
        ((ConnectionListener) this.view).onConnected(api.session);
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Only modes 9, 12 and default report failures to an AccountObserver and clear loading.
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
                AccountObserver adaptor = (AccountObserver) view;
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
                AccountObserver adaptor = (AccountObserver) view;
                adaptor.onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
                adaptor.onHideLoading();
                break;
            }
            case 13: {
                ((SplashNavigator) view).onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
                break;
            }
            default: {
                AccountObserver adaptor = (AccountObserver) view;
                adaptor.onRequestError(0, new Throwable(ApiClient.maskHost(api, t.getMessage())));
                adaptor.onHideLoading();
                break;
            }
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        switch (mode) {
            case 1: {
                ScreenCallback adaptor = (ScreenCallback) view;
                if (response.isSuccessful()) {
                    WhiteLabelBg bg;
                    try {
                        // A body of the wrong type ends the call here, before any decoding.
                        bg = (WhiteLabelBg) response.body();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // Flag 0 is Base64.DEFAULT.
                        byte[] bytes = Base64.decode(bg.getContent(), 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ((WhiteLabelActivity) adaptor.activity).backgroundImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        // an unreadable background image is ignored
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            case 2: {
                // Modes 2, 4 and 5 differ only in the favorite section that is refreshed: LIVE,
                // VOD or SERIES. The store's context must be the App for the broadcast cast to
                // hold.
                FavoriteCallback adaptor = (FavoriteCallback) view;
                if (response.isSuccessful()) {
                    try {
                        final BaseModel model = (BaseModel) response.body();
                        FavoriteStore store = adaptor.store;
                        ((App) store.context).sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                        store.refresh("LIVE", null);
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
                        FavoriteStore store = adaptor.store;
                        ((App) store.context).sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                        store.refresh("VOD", null);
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
                        FavoriteStore store = adaptor.store;
                        ((App) store.context).sendBroadcast(new Intent("ACTION_FAVORITE_UPDATE"));
                        store.refresh("SERIES", null);
                    } catch (Exception e) {
                        new Throwable(e);
                    }
                } else {
                    response.code();
                    new Throwable(ApiClient.parseErrorMessage(api, response.errorBody()));
                }
                break;
            }
            case 6: {
                // Modes 6, 7 and 8 behave identically.
                StatusCallback adaptor = (StatusCallback) view;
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
                StatusCallback adaptor = (StatusCallback) view;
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
                StatusCallback adaptor = (StatusCallback) view;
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
            case 9: {
                AccountObserver adaptor = (AccountObserver) view;
                if (response.isSuccessful()) {
                    // Mode 9 has no try block. A wrong body type or a null user code throws out of
                    // onResponse, and then onHideLoading is never reached.
                    FlowResponse result = (FlowResponse) response.body();
                    LoginActivity activity = (LoginActivity) adaptor.activity;
                    TextView codeView = activity.userCodeText;
                    String user_code = result.getUser_code();
                    String fallbackUrl = "";
                    // Dashes are removed only for display, for example "AB-CD" is shown as "ABCD".
                    // The QR code and the socket query use the user code as returned.
                    codeView.setText(user_code.replace("-", ""));
                    Bitmap bitmap = FontFileReader.createQrBitmap(result.getVerification_url());
                    activity.qrCodeImage.setImageBitmap(bitmap);
                    String user_code1 = result.getUser_code();
                    // socket options: transports, query, reconnection attempts and delays, randomization, timeout
                    tc.a_2 options = new tc.a_2();
                    // The socket query carries the unmodified user code, e.g. "userId=AB-CD".
                    options.j = new String[]{"polling", "websocket"};
                    options.l = StringUtils.concat("userId=", user_code1);
                    options.m = Integer.MAX_VALUE;
                    options.n = 1000L;
                    options.o = 5000L;
                    options.p = 0.5;
                    options.q = 10000L;
                    String socketUrl = App.instance.socketUrl;
                    (activity.socket = tc.b_2.a(URI.create(socketUrl != null ? socketUrl : fallbackUrl), options)).a1("connect", new SocketEventListener(2));
                    // The socket is kept on the activity so its listeners outlive this callback.
                    // Handlers for connect, error and googleLogin are attached before the call
                    // below.
                    activity.socket.a1("error", new SocketEventListener(3));
                    activity.socket.a1("googleLogin", new LoginEventListener(activity, 1));
                    tc.s_2 socket = activity.socket;
                    cd.b_2.a(new tc.q_2(socket, 0));
                } else {
                    adaptor.onRequestError(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.errorBody())));
                }
                adaptor.onHideLoading();
                break;
            }
            case 10: {
                ActionCallback adaptor = (ActionCallback) view;
                if (response.isSuccessful()) {
                    try {
                        TmdbSeason season = (TmdbSeason) response.body();
                        SeriesSeasonsActivity activity = (SeriesSeasonsActivity) adaptor.activity;
                        // seasonNumber must be a String, or this cast throws and the season is not
                        // shown. For example, "3" gives the title "Season 3".
                        String title = "Season " + (String) adaptor.seasonNumber;
                        HashMap seasonCache = SeriesSeasonsActivity.seasonCache;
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
                SplashNavigator adaptor = (SplashNavigator) view;
                if (response.isSuccessful()) {
                    // The login token is stored before handleLogin runs. Mode 13 leaves the stored
                    // token unchanged.
                    ConnectionHolder.jwtToken = ((LoginResponse) response.body()).getJwtToken();
                    LoginResponse result = (LoginResponse) response.body();
                    SplashActivity.handleLogin(adaptor.activity, result);
                } else {
                    adaptor.onRequestError(response.code(), new Throwable(ApiClient.parseErrorMessage(api, response.errorBody())));
                }
                break;
            }
            case 12: {
                AccountObserver adaptor = (AccountObserver) view;
                if (response.isSuccessful()) {
                    // Loading is still cleared after logout, because onHideLoading follows this
                    // if/else.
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
            default: {
                AccountObserver adaptor = (AccountObserver) view;
                if (response.isSuccessful()) {
                    try {
                        // An exception here is only printed. The observer still gets onHideLoading
                        // but no error.
                        adaptor.onItemsReceived((List) response.body());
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

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        final ScreenCallback adaptor = (ScreenCallback) view;
        if (response.isSuccessful()) {
            try {
                final p9.n_2 parser = new p9.n_2();
                final Type listType = new ApiFactory$40$1().getType();
                // An OkHttp response body can be read only once, so the string is parsed directly.
                // The list element type comes from ApiFactory$40$1.
                List result = (List) parser.b(response.body().string(), TypeToken.get(listType));
                ((PlayerSubtitlesActivity) adaptor.activity).runOnUiThread(new TaskRunnable(adaptor, 25, result));
            } catch (Exception e) {
                response.code();
                new Throwable(ApiClient.maskHost(api, e.getMessage()));
            }
        } else {
            response.code();
            new Throwable(ApiClient.parseErrorMessage(api, response.body()));
        }
        adaptor.onHideLoading();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        final ScreenCallback adaptor = (ScreenCallback) view;
        new Throwable(ApiClient.maskHost(api, e.getMessage()));
        adaptor.onHideLoading();
    }
}
