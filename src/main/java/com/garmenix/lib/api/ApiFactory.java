/*
 * Wraps a Retrofit service and one shared OkHttp client so callers can make asynchronous backend
 * requests and get each outcome through an ApiListener. Each public method builds its request,
 * enqueues it, and, when a listener is given, reports a success callback or onError. onError
 * carries the HTTP status, or 0 for transport failures and for some listener exceptions, and is
 * followed by onComplete. One interceptor strips cookies and caching headers and adds a Bearer
 * header whenever a token is held. That token comes from the constructor and is replaced by a
 * successful login, so later requests carry it. The two subtitle methods skip Retrofit and call
 * the OkHttp client directly, parsing a JSON list or saving a VTT file themselves. Error text goes
 * through two helpers that mask the base URL.
 */
package com.garmenix.lib.api;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.calroria.xtream.api.model.ErrorResponse;
import com.garmenix.lib.api.model.BaseModel;
import com.garmenix.lib.api.model.DeviceInfo;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.Login;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance is bound to a single base URL for its whole life; only the token can change after
 * construction, so targeting another server means creating a new instance.
 */
public class ApiFactory {

    public static final String STREAM_TYPE_ALL = "all";
    public static final String STREAM_TYPE_LIVE = "live-streams";
    public static final String STREAM_TYPE_VOD = "vod-streams";
    public static final String STREAM_TYPE_SERIES = "series";
    public static final String STREAM_TYPE_RADIO = "radio";
    /**
     * Log tag used only by the single info message written at the end of the constructor.
     */
    private static final String TAG = "$$$$$$$$";

    /**
     * Built once in createApiService and shared by the Retrofit service, the two raw subtitle
     * requests and cancelAll. Cancelling through it therefore affects every kind of call this
     * class makes.
     */
    private OkHttpClient mHttpClient;
    /**
     * Retrofit implementation of ApiService. Every backend method except the subtitle ones goes
     * through it.
     */
    private ApiService mApiService;
    /**
     * mToken is read by the interceptor on every outgoing request, so replacing it takes effect on
     * the next call without rebuilding the client. mBaseUrl always ends with a slash once the
     * constructor has run, and it is also the text that the error helpers mask.
     */
    private String mToken, mBaseUrl;

    /**
     * baseUrl must be non-null, because endsWith is called on it directly. token may be null or
     * blank, in which case requests are sent without an Authorization header until a login
     * succeeds.
     */
    public ApiFactory(String baseUrl, String token) {
        mToken = token;
        // Retrofit rejects a base URL that does not end in a slash, so one is appended. For
        // example, a base ending in "/api" becomes ".../api/", while one already ending in "/" is
        // kept unchanged.
        if (!baseUrl.endsWith("/"))
            mBaseUrl = baseUrl + "/";
        else
            mBaseUrl = baseUrl;
        // Must run after mBaseUrl is assigned, because the Retrofit builder reads it; it also
        // fills mHttpClient as a side effect.
        mApiService = createApiService();
        Log.i(TAG, "onCreate");
    }

    /**
     * Builds the OkHttp client, stores it in mHttpClient, and then wraps it in a Retrofit instance
     * that uses lenient Gson. The returned service and the stored client are the only network
     * objects the class uses.
     */
    private ApiService createApiService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor responseInterceptor = new HttpLoggingInterceptor();
        // Both logging interceptors are set to NONE, so they add nothing to the log; raising
        // either level is the switch for tracing request or response traffic.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        responseInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The connection must open within 30 s. The whole call, from start through reading the
        // body, must also finish within 30 s, and this applies to the subtitle downloads as well.
        // Redirects are not followed, so a 3xx reply reaches the callbacks as a non-successful
        // response and ends in onError with that status. No HTTP cache is attached.
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(240, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .cache(null)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(responseInterceptor)
                .addInterceptor(new Interceptor() {

                    // Runs for every request on this client, including the raw subtitle requests,
                    // so those also receive the headers set here.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Caching and cookie headers are removed first, so that the values set
                        // below replace anything a service annotation or an earlier interceptor
                        // added.
                        Request original = chain.request();
                        final Request.Builder builder = original.newBuilder()
                                .removeHeader("Cache-Control")
                                .removeHeader("Pragma")
                                .removeHeader("Cookie");
                        // A blank token, including one that is only spaces, adds no header, so an
                        // unauthenticated request is sent rather than one with an empty Bearer
                        // value.
                        if (mToken != null && !mToken.trim().isEmpty())
                            builder.header("Authorization", "Bearer " + mToken);
                        // header() replaces any existing value. The method, body and URL are
                        // copied from the original, so only the headers differ from what the
                        // caller built.
                        builder.header("Cache-Control", "no-cache")
                                .header("Cookie", "")
                                .header("Content-Type", "application/json")
                                .method(original.method(), original.body())
                                .url(original.url());
                        Request request = builder.build();
                        // Hands the rewritten request to the next link in the chain; the response
                        // comes back unchanged.
                        return chain.proceed(request);
                    }
                })
                .build();


        // Lenient parsing lets Gson accept slightly malformed JSON from the backend instead of
        // failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        // The RxJava2 adapter lets ApiService declare reactive return types; the methods in this
        // class all use Call and enqueue. No callback executor is set, so on Android Retrofit
        // delivers the callbacks on the main thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(ApiService.class);
    }

    /**
     * Cancels every queued and running call on the shared client, including subtitle requests.
     * Cancelled Retrofit calls report through onFailure, which reaches the listener as onError
     * with code 0 and then onComplete.
     */
    public void cancelAll() {
        mHttpClient.dispatcher().cancelAll();
    }

    /**
     * The deviceInfo object is sent as the request body. Success passes the parsed FlowResponse to
     * onFlow. An HTTP error passes the status and the text extracted by getErrorFromBody. A
     * transport failure passes code 0 with the masked exception message. This method has no try
     * block, so if onFlow throws, onComplete is not reached.
     */
    public void startFlow(DeviceInfo deviceInfo, ApiListener apiListener) {
        mApiService.startFlow(deviceInfo).enqueue(new Callback<FlowResponse>() {
            @Override
            public void onResponse(Call<FlowResponse> call, retrofit2.Response<FlowResponse> response) {
                if (apiListener != null) {
                    // isSuccessful means a status from 200 to 299; any other status, including an
                    // unfollowed redirect, takes the error branch.
                    if (response.isSuccessful())
                        apiListener.onFlow(response.body());
                    else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    // Called after both the success and the error branch, so a listener can rely
                    // on it to end loading state once either has been delivered.
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<FlowResponse> call, Throwable t) {
                if (apiListener != null) {
                    // Code 0 marks a failure with no HTTP response, such as a timeout, a refused
                    // connection or a cancellation. handleError removes the base URL and host from
                    // the message before the listener sees it.
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * The Login object is sent as the request body. Success stores the JWT from the response as
     * the new token before notifying the listener, so requests the listener starts from onLogin
     * are already authorized.
     */
    public void login(Login login, ApiListener apiListener) {
        mApiService.login(login).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        // The token is stored only when a listener was supplied, because this
                        // assignment sits inside the null check above.
                        mToken = response.body().getJwtToken();
                        apiListener.onLogin(response.body());
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * The body is a one-entry JSON map with the key "deviceId". The reply has no body, so success
     * is reported to onSwitchSubscription with the fixed string "OK".
     */
    public void switchSubscription(String deviceId, ApiListener apiListener) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        mApiService.switchSubscription(map).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (apiListener != null) {
                    if (response.isSuccessful())
                        apiListener.onSwitchSubscription("OK");
                    else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Same request and reply shapes as login. Unlike login, the returned token is not stored, so
     * mToken is unchanged and later requests keep the previous authorization.
     */
    public void authenticate(DeviceInfo deviceInfo, ApiListener apiListener) {
        mApiService.authenticate(deviceInfo).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        apiListener.onAuthenticate(response.body());
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Sends deviceInfo and reports the LoginResponse to onValidateGoogleLoginToken. As with
     * authenticate, the token in the response is left to the caller and not stored.
     */
    public void validateGoogleLoginToken(DeviceInfo deviceInfo, ApiListener apiListener) {
        mApiService.validateGoogleLoginToken(deviceInfo).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        apiListener.onValidateGoogleLoginToken(response.body());
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * The code is passed to the service and the reply is kept as raw text rather than parsed, so
     * the listener receives exactly what the server sent.
     */
    public void verifyGoogleCode(String code, ApiListener apiListener) {
        mApiService.verifyGoogleCode(code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body into memory and closes it.
                            apiListener.verifyGoogleCode(response.body().string());
                        } catch (IOException e) {
                            // If reading the body fails, the listener still gets a success
                            // callback, but with an empty string; callers must treat "" as no
                            // result.
                            apiListener.verifyGoogleCode("");
                        }
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * The body is a JSON map with the keys token, subscriptionId and packageName. The reply body
     * is ignored, and success is signalled with no arguments.
     */
    public void verifyPurchase(String token, String subscriptionId, String packageName, ApiListener apiListener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("subscriptionId", subscriptionId);
        map.put("packageName", packageName);
        mApiService.verifyPurchase(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (apiListener != null) {
                    if (response.isSuccessful())
                        apiListener.onVerifyPurchase();
                    else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Reports the product list. In this method and the five server-related ones that follow, an
     * exception thrown by the success callback is printed and swallowed, and onComplete is still
     * called, unlike startFlow through verifyPurchase.
     */
    public void getProducts(ApiListener apiListener) {
        mApiService.getProducts().enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, retrofit2.Response<List<Product>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        // Guards only the listener call; a response that parses to null is passed
                        // through to onGetProducts unchanged.
                        try {
                            apiListener.onGetProducts(response.body());
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Same flow as getProducts, for the offer list delivered to onGetOffers.
     */
    public void getOffers(ApiListener apiListener) {
        mApiService.getOffers().enqueue(new Callback<List<Offer>>() {
            @Override
            public void onResponse(Call<List<Offer>> call, retrofit2.Response<List<Offer>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetOffers(response.body());
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<Offer>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Fetches a single WhiteLabelBg object through the service's getWhiteLabelBackground call and
     * hands it to onGetWhiteLabelBg.
     */
    public void getWhiteLabelBg(ApiListener apiListener) {
        mApiService.getWhiteLabelBackground().enqueue(new Callback<WhiteLabelBg>() {
            @Override
            public void onResponse(Call<WhiteLabelBg> call, retrofit2.Response<WhiteLabelBg> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetWhiteLabelBg(response.body());
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<WhiteLabelBg> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Calls the service's getServersV2 endpoint and delivers the resulting list to onGetServers.
     */
    public void getServers(ApiListener apiListener) {
        mApiService.getServersV2().enqueue(new Callback<List<Server>>() {
            @Override
            public void onResponse(Call<List<Server>> call, retrofit2.Response<List<Server>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetServers(response.body());
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<Server>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Sends the Server as the body and passes the BaseModel reply to onAddServer.
     */
    public void addServer(Server parameter, ApiListener apiListener) {
        mApiService.addServer(parameter).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, retrofit2.Response<BaseModel> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onAddServer(response.body());
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * The reply has no body, so onDeleteServer receives no arguments; only the status decides
     * between success and onError.
     */
    public void deleteServer(String serverId, ApiListener apiListener) {
        mApiService.deleteServer(serverId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onDeleteServer();
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Sends the edited Server and passes the Server returned by the backend to onUpdateServer,
     * which may differ from the one sent.
     */
    public void updateServer(Server parameter, ApiListener apiListener) {
        mApiService.updateServer(parameter).enqueue(new Callback<Server>() {
            @Override
            public void onResponse(Call<Server> call, retrofit2.Response<Server> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onUpdateServer(response.body());
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    } else
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<Server> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * From here through changeParentPassword, an exception thrown by the success callback is
     * turned into onError with code 0 and the exception as cause, followed by onComplete. In that
     * case the listener can see both its success callback start and an error for the same call.
     */
    public void getFavoriteLiveStreams(String profileId, ApiListener apiListener) {
        mApiService.getFavoriteLiveStreams(profileId).enqueue(new Callback<List<LiveStreamHistory>>() {
            @Override
            public void onResponse(Call<List<LiveStreamHistory>> call, retrofit2.Response<List<LiveStreamHistory>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetFavoriteLiveStreams(response.body());
                        } catch (Exception e) {
                            // The exception becomes the cause of a new Throwable, so its message
                            // is the cause's toString rather than a masked text.
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<LiveStreamHistory>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Passes the requested ids with the profile; the result is a map keyed by string rather than a
     * list, so the listener looks entries up by key.
     */
    public void getFavoriteMovies(List<Integer> streamIds, String profileId, ApiListener apiListener) {
        mApiService.getFavoriteMovies(streamIds, profileId).enqueue(new Callback<HashMap<String, VodStreamHistory>>() {
            @Override
            public void onResponse(Call<HashMap<String, VodStreamHistory>> call, retrofit2.Response<HashMap<String, VodStreamHistory>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetFavoriteMovies(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, VodStreamHistory>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Series counterpart of getFavoriteMovies, returning a string-keyed map of SeriesHistory.
     */
    public void getFavoriteSeries(List<Integer> streamIds, String profileId, ApiListener apiListener) {
        mApiService.getFavoriteSeries(streamIds, profileId).enqueue(new Callback<HashMap<String, SeriesHistory>>() {
            @Override
            public void onResponse(Call<HashMap<String, SeriesHistory>> call, retrofit2.Response<HashMap<String, SeriesHistory>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetFavoriteSeries(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, SeriesHistory>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * The public parameter order is profile first, but the service call takes the item first; keep
     * this swap in mind when editing either signature.
     */
    public void addFavoriteLiveStream(String profileId, LiveStreamHistory parameter, ApiListener apiListener) {
        mApiService.addFavoriteLiveStream(parameter, profileId).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, retrofit2.Response<BaseModel> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onAddFavoriteLiveStream(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Movie counterpart of addFavoriteLiveStream, with the same swap of argument order when
     * calling the service.
     */
    public void addFavoriteMovie(String profileId, VodStreamHistory parameter, ApiListener apiListener) {
        mApiService.addFavoriteMovie(parameter, profileId).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, retrofit2.Response<BaseModel> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onAddFavoriteMovie(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Series counterpart of addFavoriteLiveStream, again passing the item before the profile to
     * the service.
     */
    public void addFavoriteSeries(String profileId, SeriesHistory parameter, ApiListener apiListener) {
        mApiService.addFavoriteSeries(parameter, profileId).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, retrofit2.Response<BaseModel> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onAddFavoriteSeries(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * The profile, stream type and stream id are passed to the service in that order. The reply
     * has no body, so success calls onRemoveFavorite without arguments.
     */
    public void removeFavorite(String profileId, String streamType, String streamId, ApiListener apiListener) {
        mApiService.removeFavorite(profileId, streamType, streamId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onRemoveFavorite();
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Lists recently watched live streams for the profile and delivers them to
     * onGetRecentLiveStreams.
     */
    public void getRecentLiveStreams(String profileId, ApiListener apiListener) {
        mApiService.getRecentLiveStreams(profileId).enqueue(new Callback<List<LiveStreamHistory>>() {
            @Override
            public void onResponse(Call<List<LiveStreamHistory>> call, retrofit2.Response<List<LiveStreamHistory>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetRecentLiveStreams(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<LiveStreamHistory>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Returns a list of VodStreamHistory for the profile, unlike getFavoriteMovies, which returns
     * a keyed map.
     */
    public void getRecentMovies(String profileId, ApiListener apiListener) {
        mApiService.getRecentMovies(profileId).enqueue(new Callback<List<VodStreamHistory>>() {
            @Override
            public void onResponse(Call<List<VodStreamHistory>> call, retrofit2.Response<List<VodStreamHistory>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetRecentMovies(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<VodStreamHistory>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Series counterpart of getRecentMovies, delivering a list to onGetRecentSeries.
     */
    public void getRecentSeries(String profileId, ApiListener apiListener) {
        mApiService.getRecentSeries(profileId).enqueue(new Callback<List<SeriesHistory>>() {
            @Override
            public void onResponse(Call<List<SeriesHistory>> call, retrofit2.Response<List<SeriesHistory>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetRecentSeries(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<List<SeriesHistory>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Unlike the favorite adders, the recent adders take the item before the profile in their own
     * signature, matching the service order.
     */
    public void addRecentLiveStream(LiveStreamHistory parameter, String profileId, ApiListener apiListener) {
        mApiService.addRecentLiveStream(parameter, profileId).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, retrofit2.Response<BaseModel> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onAddRecentLiveStream(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Movie counterpart of addRecentLiveStream.
     */
    public void addRecentMovie(VodStreamHistory parameter, String profileId, ApiListener apiListener) {
        mApiService.addRecentMovie(parameter, profileId).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, retrofit2.Response<BaseModel> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onAddRecentMovie(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Series counterpart of addRecentLiveStream.
     */
    public void addRecentSeries(SeriesHistory parameter, String profileId, ApiListener apiListener) {
        mApiService.addRecentSeries(parameter, profileId).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, retrofit2.Response<BaseModel> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onAddRecentSeries(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Asks about a single movie through the multi-id endpoint and passes the whole returned map to
     * the listener, so the caller picks the entry for its own id.
     */
    public void getMovieWatchingStatus(Integer videoId, String profileId, ApiListener apiListener) {
        // A one-element list is built because the service takes a list of ids; with videoId 42 the
        // request carries the list [42].
        List<Integer> ids = new ArrayList<>();
        ids.add(videoId);
        mApiService.getMoviesWatchingStatus(ids, profileId).enqueue(new Callback<HashMap<String, VodStreamHistory>>() {
            @Override
            public void onResponse(Call<HashMap<String, VodStreamHistory>> call, retrofit2.Response<HashMap<String, VodStreamHistory>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetMovieWatchingStatus(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, VodStreamHistory>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Series counterpart of getMovieWatchingStatus, also wrapping the single id in a list.
     */
    public void getSeriesWatchingStatus(Integer videoId, String profileId, ApiListener apiListener) {
        List<Integer> ids = new ArrayList<>();
        ids.add(videoId);
        mApiService.getSeriesWatchingStatus(ids, profileId).enqueue(new Callback<HashMap<String, SeriesHistory>>() {
            @Override
            public void onResponse(Call<HashMap<String, SeriesHistory>> call, retrofit2.Response<HashMap<String, SeriesHistory>> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onGetSeriesWatchingStatus(response.body());
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, SeriesHistory>> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    public void changeParentPassword(String password, ApiListener apiListener) {
        // The password is sent as a plain-text body rather than JSON, so the server receives the
        // raw characters with no quoting.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), password);
        mApiService.changeParentPassword(body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (apiListener != null) {
                    if (response.isSuccessful()) {
                        try {
                            apiListener.onChangeParentPassword();
                        } catch (Exception e) {
                            apiListener.onError(0, new Throwable(e));
                        }
                    } else {
                        apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.errorBody())));
                    }
                    apiListener.onComplete();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (apiListener != null) {
                    apiListener.onError(0, new Throwable(handleError(t.getMessage())));
                    apiListener.onComplete();
                }
            }
        });
    }

    /**
     * Searches subtitles on a fixed external host rather than the base URL, through the shared
     * client, so the interceptor's headers still apply. The search query, id, episode name,
     * comma-free language list and type are placed in the query string. The result is parsed here
     * into a list of Subtitle.
     */
    public void getSubtitles(String searchQuery, String tmdbId, String episodeName, String type, String languages, ApiListener apiListener) {
        // Without a listener the request is not sent at all, unlike the Retrofit methods, which
        // still perform the call.
        if (apiListener == null) return;

        // Each value is concatenated into the URL as given, without any encoding step in this
        // method.
        String apiUrl = "https://subtitles.example/api/subtitles/search?search_query=" + searchQuery +
                "&tmdb_id=" + tmdbId +
                "&episode_name=" + episodeName +
                "&languages=" + languages +
                "&type=" + type;

        // GET with no body. Request.Builder.url throws IllegalArgumentException before anything is
        // enqueued if the assembled string is not a valid HTTP URL.
        Request request = new Request.Builder().method("GET", null)
                .url(apiUrl)
                .build();
                // OkHttp runs these callbacks on its own background threads, not the main thread,
                // so the listener must switch threads itself before touching views.
                mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                apiListener.onError(0, new Throwable(handleError(e.getMessage())));
                apiListener.onComplete();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // On a 2xx reply the body is parsed with a plain Gson instance, not the lenient
                // one configured for Retrofit.
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        Type itemsListType = new TypeToken<List<Subtitle>>(){}.getType();
                        // string() consumes and closes the body, so the response needs no separate
                        // close on this path.
                        List<Subtitle> resultList = gson.fromJson(response.body().string(), itemsListType);
                        apiListener.onGetSubtitles(resultList);
                    } catch (Exception e) {
                        // A parse failure is reported with the successful status code, so a 2xx
                        // code in onError here means an unreadable body rather than a server
                        // error.
                        apiListener.onError(response.code(), new Throwable(handleError(e.getMessage())));
                    }
                } else {
                    // Non-2xx replies reuse getErrorFromBody, so the server's message or text
                    // field is extracted just as for Retrofit errors.
                    apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.body())));
                }
                apiListener.onComplete();
            }
        });
    }

    /**
     * Downloads a converted subtitle from the fixed external host and writes it to a new temporary
     * file in directory. The listener receives that File and is then responsible for deleting it,
     * since this class never removes it after success. A null directory makes File.createTempFile
     * use the system temporary directory.
     */
    public void extractSubtitle(String path, File directory, ApiListener apiListener) {
        if (apiListener == null) return;

        // path is appended as the gzUrl query value without encoding.
        String apiUrl = "https://subtitles.example/api/subtitles/extract-vtt?gzUrl=" + path;

        Request request = new Request.Builder().method("GET", null)
                .url(apiUrl)
                .build();
                mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                apiListener.onError(0, new Throwable(handleError(e.getMessage())));
                apiListener.onComplete();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (apiListener == null) return;
                
                if (response.isSuccessful()) {
                    try {
                        // A missing header defaults to "", which fails the check below and yields
                        // the error text "Unexpected content type: " with nothing after it.
                        String contentType = response.header("Content-Type", "");
                        // contains rather than equals lets values with parameters, such as a
                        // charset suffix, still count as VTT.
                        if (contentType.contains("text/vtt")) {
                            // Create temporary file
                            File subtitleFile = File.createTempFile("subtitle_", ".vtt", directory);
                            
                            // Save the response body to file
                            try (InputStream inputStream = response.body().byteStream();
                                 FileOutputStream outputStream = new FileOutputStream(subtitleFile)) {
                            
                            // Copies in 8 KB chunks so that large subtitles are streamed to disk
                            // instead of held in memory.
                            byte[] buffer = new byte[8192];
                            int bytesRead;
                            // read returns -1 only at end of stream; each chunk writes exactly
                            // bytesRead bytes, so the last partial buffer is not padded.
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, bytesRead);
                            }
                            // try-with-resources closes both streams again on exit; the explicit
                            // close only flushes the file before the listener is notified.
                            outputStream.close();
                            } catch (IOException e) {
                                // Removes the partly written file so a failed download leaves
                                // nothing behind. The rethrown exception is caught below and
                                // reported as onError with the 2xx status.
                                subtitleFile.delete();
                                throw e;
                            }
                            
                            // Reached only after the copy completed and both streams are closed,
                            // so the file is complete when the listener opens it.
                            apiListener.onExtractSubtitle(subtitleFile);
                        } else {
                            // Closes the unread body to release the connection, since the non-VTT
                            // branch never consumes it.
                            response.body().close();
                            apiListener.onError(response.code(), new Throwable("Unexpected content type: " + contentType));
                        }
                    } catch (Exception e) {
                        // Covers temp file creation and copy failures; the message is masked, but
                        // the status passed is the successful one.
                        apiListener.onError(response.code(), new Throwable(handleError(e.getMessage())));
                    }
                } else {
                    // Error statuses are decoded like Retrofit errors, with the server's message
                    // or text field when present.
                    apiListener.onError(response.code(), new Throwable(getErrorFromBody(response.body())));
                }
                // Runs after success, after a content-type error, and after any reported
                // exception, so every response received here ends with onComplete.
                apiListener.onComplete();
            }
        });
    }

    /**
     * Masks server details in transport error messages so that they can be shown to users.
     */
    private String handleError(String message) {
        // Some exceptions carry no message; returning "" keeps the replace calls below from
        // receiving null.
        if (message == null) return "";
        Uri uri = Uri.parse(mBaseUrl);
        // The full base URL is replaced first and the bare host second. With base B whose host is
        // H, "failed B/login" becomes "failed ---login" and "cannot resolve H" becomes "cannot
        // resolve ---".
        return message.replace(mBaseUrl, "---").replace(uri.getHost(), "---");
    }

    /**
     * Turns an error response body into a readable message. It prefers the JSON message field,
     * falls back to the text field, and otherwise keeps the raw body. Only the full base URL is
     * masked, not the host alone.
     */
    private String getErrorFromBody(ResponseBody errorBody) {
        String error;
        try {
            // string() consumes the body, so it can be read only once; callers must not read
            // errorBody before passing it here.
            error = errorBody.string();
        } catch (Exception e) {
            // If the body cannot be read, for example when it is null, the exception's own message
            // becomes the error text and may itself be null.
            error = e.getMessage();
        }

        try {
            // Bodies that are not a JSON object make Gson throw, which is ignored, so plain-text
            // bodies such as an HTML error page pass through unchanged. An empty body parses to
            // null and also keeps the raw text.
            ErrorResponse response = new Gson().fromJson(error, ErrorResponse.class);
            if (response != null) {
                error = response.getMessage();
                // For a body with an empty message and a text of "Bad code", the result is "Bad
                // code". If both fields are missing, error becomes null and is replaced by ""
                // below.
                if (error == null || error.isEmpty())
                    error = response.getText();
            }
        } catch (Exception ignored) {
        }

        // Guarantees a non-null result so that the replace below and the Throwable messages built
        // by callers never receive null.
        if (error == null) error = "";
        // Only the full base URL is masked here; a bare host name inside the error text is left as
        // is, unlike in handleError.
        error = error.replace(mBaseUrl, "---");

        return error;
    }
}
