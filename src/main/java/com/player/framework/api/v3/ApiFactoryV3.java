/*
 * Wraps a Retrofit HTTP service for the player backend. Each public call method first checks that
 * a builder is present. Most of them then build a fresh BaseRequest from the builder's device and
 * app settings and queue the call on OkHttp's dispatcher. Results reach an ApiListenerV3 as one
 * result callback followed by onComplete, or as onError followed by onComplete. The constructor
 * must run create(), which sets up the shared OkHttpClient and the services that every call method
 * depends on. Error bodies and local failures are turned into CalroriaException, with the
 * configured server's URL, host, port and path removed from the message text.
 */
package com.player.framework.api.v3;

import android.os.Build;
import android.util.Log;

import com.player.framework.CalroriaException;
import com.player.framework.api.BaseApiFactory;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.BaseRequest;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.FlowResponse;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Holds one builder for its whole life, so every request from one instance carries the same
 * identifiers, language and server URL. A different configuration needs a new instance.
 */
public class ApiFactoryV3 extends BaseApiFactory {

    /**
     * Assigned in create() and shared by both Retrofit instances, so cancelAll reaches every call
     * either service has queued. It is non-null once the constructor returns.
     */
    private OkHttpClient mHttpClient;
    /**
     * Supplies the server URL, API prefix and client symbol, MAC values, serial, app version,
     * platform and Android context. The constructor needs it non-null because create() reads its
     * server URL right away.
     */
    private ApiBuilderV3 mBuilder;
    /**
     * Service bound to the builder's server URL. All public call methods below send through this
     * one.
     */
    private ApiServiceV3 mApiService;
    /**
     * Second service, built on the same client but against a fixed base URL instead of the
     * builder's server URL.
     */
    private ApiServiceV3 mTmpService;


    /**
     * Falls back to the default identity string only when no builder is set. Otherwise it shows
     * the builder's own description.
     */
    @Override
    public String toString() {

        if (mBuilder == null)
            return super.toString();

        return mBuilder.toString();
    }

    /**
     * Builds one OkHttpClient and two Retrofit instances that share it. Both use the Jackson
     * converter and the RxJava2 call adapter. The field mHttpClient is set before either Retrofit
     * builder reads it, and the returned service becomes mApiService.
     */
    private ApiServiceV3 create() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each phase (connect, read, write) may take up to 60 seconds. The call timeout also caps
        // the whole call, including redirects and reading the body, at 60 seconds.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.callTimeout(60, TimeUnit.SECONDS);
        builder.callTimeout(60, TimeUnit.SECONDS);
        // Application interceptor: runs once per call, before redirects and retries, and sees the
        // final response that Retrofit will convert.
        builder.addInterceptor(new Interceptor() {
                                   @Override
                                   public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {

                                       Request request = chain.request();
                                       // Every request URL, query string included, is logged at
                                       // error level under this tag. It therefore shows up even
                                       // when verbose and debug output are filtered.
                                       Log.e("REQUEST *****", request.url().toString());

                                       Response response = chain.proceed(request);

                                       String bodyString = "";

                                       // Read the body fully and hand back a fresh copy of it.
                                       // An OkHttp response body can be consumed only once.
                                       // After reading it into memory, a new body with the
                                       // same content type is attached so that the Retrofit
                                       // converter can still read it.
                                       bodyString = response.body().string();
                                       // string() decodes using the charset from the Content-Type,
                                       // falling back to UTF-8. ResponseBody.create with the same
                                       // media type encodes it back, so the converter reads equal
                                       // text. The whole body is held in memory as one String for
                                       // the duration.
                                       return response.newBuilder()
                                               .body(ResponseBody.create(response.body().contentType(), bodyString))
                                               .build();

                                   }
                               }
        );


        // Kept in a field rather than a local so cancelAll can reach its dispatcher after
        // construction.
        mHttpClient = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://gateway.example/ms/api/");
        retrofitBuilder.client(mHttpClient);
        // Jackson maps JSON bodies onto the model classes such as Media and LogInResult. The
        // RxJava2 adapter lets service methods also declare Rx return types next to plain Call.
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        mTmpService = retrofit.create(ApiServiceV3.class);


        retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL that does not end with "/" by throwing
        // IllegalArgumentException, so the builder's server URL must end that way or construction
        // fails here.
        retrofitBuilder.baseUrl(mBuilder.getServerUrl());
        retrofitBuilder.client(mHttpClient);
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
        return retrofit.create(ApiServiceV3.class);
    }

    /**
     * mBuilder must be assigned before create(), because create() reads getServerUrl() to build
     * the main service.
     */
    public ApiFactoryV3(ApiBuilderV3 builder) {

        mBuilder = builder;
        mApiService = create();
    }

    public ApiBuilderV3 getBuilder() {
        return mBuilder;
    }

    /**
     * Cancels every queued and running call on the shared dispatcher, for both services. Retrofit
     * reports a cancelled enqueued call to onFailure, so listeners of those calls still receive
     * onError and then onComplete.
     */
    public final void cancelAll() {
        mHttpClient.dispatcher().cancelAll();
    }


    /**
     * Unlike the other calls, this skips checkBuilder and returns nothing, and each callback
     * tolerates a null listener by doing nothing. A missing builder still fails earlier, in the
     * constructor.
     */
    public void startFlow(ApiListenerV3 listener) {

        BaseRequest request = createBaseRequest();
        Call<FlowResponse> call = mApiService.startFlow(request);
        call.enqueue(new Callback<FlowResponse>() {
            @Override
            public void onResponse(retrofit2.Call<FlowResponse> call, retrofit2.Response<FlowResponse> response) {

                if (listener == null)
                    return;

                // A successful status with an empty body yields a null body from Retrofit, and
                // onFlow receives that null unchanged.
                if (response.isSuccessful())
                    listener.onFlow(response.body());
                else
                    listener.onError(createResponseException(response));

                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<FlowResponse> call, Throwable t) {

                if (listener == null)
                    return;

                CalroriaException e = createLocalException(t);
                listener.onError(e);
                listener.onComplete();
            }
        });
    }

    /**
     * Returns false only after checkBuilder has sent onError. True means only that the call was
     * queued, not that login succeeded.
     */
    public boolean login(ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();


        // The callback closes over this same request object, so the timestamp used for decryption
        // below is exactly the one sent to the server.
        Call<LogInResult> call = mApiService.login(request);
        call.enqueue(new Callback<LogInResult>() {
            @Override
            public void onResponse(retrofit2.Call<LogInResult> call, retrofit2.Response<LogInResult> response) {
                try {
                    if (response.isSuccessful()) {
                        LogInResult logInResult = response.body();
                        try {
                            // If decryption throws, including a NullPointerException for an empty
                            // body, the listener gets onError and onComplete and the return keeps
                            // onLogin from seeing a half-decrypted result.
                            logInResult.decryptValues(request.getTimestamp());
                        } catch (Exception e) {
                            listener.onError(new CalroriaException(e));
                            listener.onComplete();
                            return;
                        }
                        listener.onLogin(logInResult);
                    } else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<LogInResult> call, Throwable t) {
                try {
                    // Failure path for transport problems (no connection, timeout, cancellation),
                    // as opposed to an HTTP error status, which arrives in onResponse.
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {

                }
            }
        });

        return true;
    }

    /**
     * The token travels in the request body next to the usual device fields. The reply has no body
     * (Void), so success is reported to the listener as the literal text "OK".
     */
    public boolean validateGoogleLoginToken(String token,ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();
        // Set after createBaseRequest so it is part of the body Retrofit serialises when the call
        // is queued.
        request.setGoogleToken(token);

        Call<Void> call = mApiService.validateGoogleLoginToken(request);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                try {
                    if (response.isSuccessful())
                        listener.onValidateGoogleToken("OK");
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {

                }
            }
        });

        return true;
    }

    /**
     * Authenticates by mail address and delivers the decoded LogInResult as is; unlike login, no
     * decryption step runs on it.
     */
    public boolean authenticate(String mail,ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();
        // createBaseRequest may already have filled the mail from the stored SSO result. This call
        // replaces it with the argument, so the caller's address wins.
        request.setMail(mail);

        Call<LogInResult> call = mApiService.authenticate(request);
        call.enqueue(new Callback<LogInResult>() {
            @Override
            public void onResponse(retrofit2.Call<LogInResult> call, retrofit2.Response<LogInResult> response) {
                try {
                    if (response.isSuccessful())
                        listener.onAuthenticate(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<LogInResult> call, Throwable t) {
                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {

                }
            }
        });

        return true;
    }

    /**
     * The subscription id is handed to the service as a separate argument next to the request
     * body. Success carries no body and is reported as "OK".
     */
    public boolean switchSubscription(String id,ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        // A fresh request is built per call, so its timestamp reflects when this switch was asked
        // for.
        Call<Void> call = mApiService.switchSubscription(request,id);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                try {
                    if (response.isSuccessful())
                        listener.onSwitchSubscription("OK");
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {

                }
            }
        });

        return true;
    }

    /**
     * Sends only the device and app fields from createBaseRequest. Success is reported as "OK"
     * through onRegisterNewDevice.
     */
    public boolean registerNewDevice(ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<Void> call = mApiService.registerNewDevice(request);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                try {
                    if (response.isSuccessful())
                        listener.onRegisterNewDevice("OK");
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {

                }
            }
        });

        return true;
    }

    /**
     * Sends no BaseRequest; the service method takes no arguments, so only the builder check and
     * the shared client apply.
     */
    public boolean lastUpdate(ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        Call<MediaUpdate> call = mApiService.lastUpdate();
        call.enqueue(new Callback<MediaUpdate>() {
            @Override
            public void onResponse(retrofit2.Call<MediaUpdate> call, retrofit2.Response<MediaUpdate> response) {
                try {
                    if (response.isSuccessful())
                        listener.onLastUpdate(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MediaUpdate> call, Throwable t) {
                try {

                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {

                }
            }
        });

        return true;
    }

    /**
     * Convenience overload taking prefix, client symbol and version from the builder, with the
     * version object turned into text by toString().
     */
    public boolean CheckForUpdate(ApiListenerV3 listener) {
        return CheckForUpdate(mBuilder.getApiPrefix(), mBuilder.getApiClient(), mBuilder.getApplicationVer().toString(), listener);
    }

    public boolean CheckForUpdate(String prefix, String apiSymbol, String version, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        // Prefix and symbol are joined into one argument with no separator, e.g. prefix "ab" and
        // symbol "cd" are sent as "abcd". The serial always comes from the builder, whatever the
        // other arguments are.
        Call<ApkUpdateResult> call = mApiService.checkForUpdate(prefix + apiSymbol, version, mBuilder.getSerial());
        call.enqueue(new Callback<ApkUpdateResult>() {
            @Override
            public void onResponse(retrofit2.Call<ApkUpdateResult> call, retrofit2.Response<ApkUpdateResult> response) {
                try {
                    if (response.isSuccessful())
                        listener.onCheckForUpdate(response.body());
                    else
                        listener.onError(createResponseException(response));

                    // Unlike login, exceptions thrown here by the listener are swallowed without
                    // being printed.
                    listener.onComplete();

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApkUpdateResult> call, Throwable t) {

                try {

                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {

                }
            }
        });
        return true;
    }

    /**
     * The code replaces the empty default set by createBaseRequest. The server's text reply is
     * delivered through onActivate.
     */
    public boolean activate(String code, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();
        request.setCode(code);

        Call<String> call = mApiService.activate(request);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                try {
                    if (response.isSuccessful())
                        listener.onActivate(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {

                try {

                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Sends both code and mail and reports through the same onActivate callback as activate. A
     * listener that needs to tell them apart must track which one it called.
     */
    public boolean activateV2(String code, String mail, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();
        request.setCode(code);
        // Mail is set last, so it overrides any address createBaseRequest took from the stored SSO
        // result.
        request.setMail(mail);

        Call<String> call = mApiService.activateV2(request);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                try {
                    if (response.isSuccessful())
                        listener.onActivate(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {

                try {

                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * The fixed "v2" is passed to the service along with the request, as in the other stream and
     * media calls.
     */
    public boolean getMedia(ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<Media> call = mApiService.getMedia(request,"v2");

        call.enqueue(new Callback<Media>() {
            @Override
            public void onResponse(retrofit2.Call<Media> call, retrofit2.Response<Media> response) {
                try {
                    if (response.isSuccessful()) {
                        Media media = response.body();
                        // Decryption runs on a new thread so the Retrofit callback thread, which
                        // on Android is the main thread, is not held while a large media object is
                        // processed. On success onGetMedia and onComplete therefore arrive on this
                        // background thread, while errors arrive on the callback thread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The timestamp comes from the request captured above, the
                                    // same one sent to the server. A null body throws here and is
                                    // reported as onError.
                                    media.decryptValues(request.getTimestamp());
                                } catch (Exception e) {
                                    listener.onError(new CalroriaException(e));
                                    listener.onComplete();
                                    return;
                                }
                                listener.onGetMedia(media);
                                listener.onComplete();
                            }
                        });
                        thread.start();
                        // Returning here stops the shared onComplete below from firing on this
                        // thread, which could otherwise reach the listener before the background
                        // thread has delivered onGetMedia.
                        return;
                    } else
                        listener.onError(createResponseException(response));

                    // On an HTTP error status onComplete is sent here on the callback thread. On
                    // success the thread started above sends it after onGetMedia.
                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Media> call, Throwable t) {
                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Query and type are forwarded as given, with no trimming or empty check. The result object is
     * delivered undecrypted through onSearchStreams.
     */
    public boolean searchStreams(String query, String type, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<SearchResult> call = mApiService.searchStreams(request, query, type, "0", "10000", "v2");

        call.enqueue(new Callback<SearchResult>() {
            @Override
            public void onResponse(retrofit2.Call<SearchResult> call, retrofit2.Response<SearchResult> response) {
                try {
                    if (response.isSuccessful())
                        listener.onSearchStreams(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SearchResult> call, Throwable t) {

                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });

        return true;
    }

    /**
     * Unlike getMedia, the body is delivered as decoded, without decryption and on the callback
     * thread.
     */
    public boolean getSimpleMedia(String id, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<SimpleMedia> call = mApiService.getSimpleMedia(request, id, "v2");

        call.enqueue(new Callback<SimpleMedia>() {
            @Override
            public void onResponse(retrofit2.Call<SimpleMedia> call, retrofit2.Response<SimpleMedia> response) {
                try {
                    if (response.isSuccessful()) {
                        SimpleMedia simpleMedia = response.body();
                        listener.onGetSimpleMedia(simpleMedia);
                    } else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SimpleMedia> call, Throwable t) {
                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });

        return true;
    }

    /**
     * Category id and filter are forwarded unchanged. The decoded list, possibly null for an empty
     * body, goes straight to onGetSimpleLiveStreams.
     */
    public boolean getSimpleLiveStreams(String categoryId, String filter, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<List<LiveStream>> call = mApiService.getSimpleLiveStreams(request, categoryId, filter, "0", "10000", "v2");

        call.enqueue(new Callback<List<LiveStream>>() {
            @Override
            public void onResponse(retrofit2.Call<List<LiveStream>> call, retrofit2.Response<List<LiveStream>> response) {
                try {
                    if (response.isSuccessful()) {
                        List<LiveStream> liveStreamList = response.body();
                        listener.onGetSimpleLiveStreams(liveStreamList);
                    } else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<LiveStream>> call, Throwable t) {
                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });

        return true;
    }

    /**
     * Same request shape as the live stream list, but against the VOD service method. The list
     * goes to onGetSimpleVod undecrypted.
     */
    public boolean getSimpleVod(String categoryId, String filter, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<List<VodStream>> call = mApiService.getSimpleVod(request, categoryId, filter, "0", "10000", "v2");

        call.enqueue(new Callback<List<VodStream>>() {
            @Override
            public void onResponse(retrofit2.Call<List<VodStream>> call, retrofit2.Response<List<VodStream>> response) {
                try {
                    if (response.isSuccessful()) {
                        List<VodStream> vodStreamList = response.body();
                        listener.onGetSimpleVod(vodStreamList);
                    } else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<VodStream>> call, Throwable t) {

                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });

        return true;
    }

    /**
     * Same request shape again for series. Unlike getSeriesSeasons, the series entries are not
     * decrypted here.
     */
    public boolean getSimpleSeries(String categoryId, String filter, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<List<Series>> call = mApiService.getSimpleSeries(request, categoryId, filter, "0", "10000", "v2");

        call.enqueue(new Callback<List<Series>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Series>> call, retrofit2.Response<List<Series>> response) {
                try {
                    if (response.isSuccessful()) {
                        List<Series> seriesList = response.body();
                        listener.onGetSimpleSeries(seriesList);
                    } else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<Series>> call, Throwable t) {

                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });

        return true;
    }

    /**
     * Reads the stored parent password as plain text from the response body and passes it to
     * onGetParentPassword.
     */
    public boolean getParentPassword(ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<String> call = mApiService.getParentPassword(request);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                try {
                    if (response.isSuccessful())
                        listener.onGetParentPassword(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {

                try {
                    CalroriaException e = createLocalException(t);
                    listener.onError(e);
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * The new password replaces the empty default in the request body. The server's text reply is
     * handed to onUpdateParentPassword.
     */
    public boolean updateParentPassword(String password, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();
        request.setParentPassword(password);

        Call<String> call = mApiService.updateParentPassword(request);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                try {
                    if (response.isSuccessful())
                        listener.onUpdateParentPassword(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {

                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Sends only the stream id, with no BaseRequest. Jackson decodes the reply into a map whose
     * values are Date objects, which reach the listener as a HashMap.
     */
    public boolean getEpgDateRange(String streamId, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        Call<HashMap<String, Date>> call = mApiService.getEpgDateRange(streamId);
        call.enqueue(new Callback<HashMap<String, Date>>() {
            @Override
            public void onResponse(retrofit2.Call<HashMap<String, Date>> call, retrofit2.Response<HashMap<String, Date>> response) {
                try {
                    if (response.isSuccessful())
                        listener.onGetEpgDataRange(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HashMap<String, Date>> call, Throwable t) {

                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * The date is passed through as the caller's string, with no parsing or formatting here, so
     * its format must match what the service expects.
     */
    public boolean getEpgDateFrom(String streamId, String date, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        Call<List<FullEpg>> call = mApiService.getEpgDateFrom(streamId, date);
        call.enqueue(new Callback<List<FullEpg>>() {
            @Override
            public void onResponse(retrofit2.Call<List<FullEpg>> call, retrofit2.Response<List<FullEpg>> response) {
                try {
                    if (response.isSuccessful())
                        listener.onGetEpgDataFrom(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<FullEpg>> call, Throwable t) {

                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Page and page size go to the service as given. No range check is made, so zero or negative
     * values reach the server unchanged.
     */
    public boolean getMinimalEpgData(String streamId, int page, int pageSize, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        Call<List<BaseEpg>> call = mApiService.getMinimalEpgData(streamId, page, pageSize);
        call.enqueue(new Callback<List<BaseEpg>>() {
            @Override
            public void onResponse(retrofit2.Call<List<BaseEpg>> call, retrofit2.Response<List<BaseEpg>> response) {
                try {
                    if (response.isSuccessful())
                        listener.onGetMinimalEpgData(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<BaseEpg>> call, Throwable t) {

                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Sends only the VOD id and hands the decoded VodData to onGetVodData.
     */
    public boolean getVodData(String vodId, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        Call<VodData> call = mApiService.getVodData(vodId);
        call.enqueue(new Callback<VodData>() {
            @Override
            public void onResponse(retrofit2.Call<VodData> call, retrofit2.Response<VodData> response) {
                try {
                    if (response.isSuccessful())
                        listener.onGetVodData(response.body());
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<VodData> call, Throwable t) {

                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Each season is decrypted in place with the timestamp of the request sent, then the same list
     * is delivered.
     */
    public boolean getSeriesSeasons(String seriesId, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<List<Season>> call = mApiService.getSeasons(request,seriesId);
        call.enqueue(new Callback<List<Season>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Season>> call, retrofit2.Response<List<Season>> response) {
                try {
                    if (response.isSuccessful())
                    {
                        List<Season> seasons = response.body();
                        // An empty list skips the loop and is delivered empty. A null body or a
                        // decryption exception jumps to the silent catch below, so neither
                        // onGetSeriesSeasons, onError nor onComplete is sent.
                        for (Season season: seasons) {
                            season.decryptValues(request.getTimestamp());
                        }

                        // response.body() returns the same list object just decrypted, so the
                        // listener receives the decrypted seasons.
                        listener.onGetSeriesSeasons(response.body());
                    }
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<Season>> call, Throwable t) {

                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Mirrors getSeriesSeasons for episodes. Every episode is decrypted with the request's
     * timestamp before onGetSeasonEpisodes, and an exception in the loop leaves the listener
     * without any callback.
     */
    public boolean getSeasonEpisodes(String seasonId, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createBaseRequest();

        Call<List<Episode>> call = mApiService.getEpisodes(request,seasonId);
        call.enqueue(new Callback<List<Episode>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Episode>> call, retrofit2.Response<List<Episode>> response) {
                try {
                    if (response.isSuccessful())
                    {
                        List<Episode> episodes = response.body();
                        for (Episode episode: episodes) {
                            episode.decryptValues(request.getTimestamp());
                        }
                        listener.onGetSeasonEpisodes(episodes);
                    }
                    else
                        listener.onError(createResponseException(response));

                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<Episode>> call, Throwable t) {

                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Spot and duration are boxed Longs passed to the service unchanged, so a null value reaches
     * the service call as null. A fresh request is built inline for the call.
     */
    public boolean saveVodWatchingStatus(String vodId, Long spot, Long duration, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        Call<Void> call = mApiService.createContinueWatchingVod(createBaseRequest(), vodId, spot, duration);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                try {
                    // On success this method sends only onComplete, with no result callback. On an
                    // HTTP error it sends onError followed by onComplete.
                    if (response.isSuccessful() && listener != null) {
                        listener.onComplete();
                        return;
                    }
                    // Reached on an HTTP error status, and also when the listener is null; in that
                    // case the call throws and the catch below absorbs it.
                    listener.onError(createResponseException(response));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Returns the saved watch positions for one VOD as a list through onGetWatchingStatus. An
     * empty body arrives as null.
     */
    public boolean getVodWatchingStatus(String vodId, ApiListenerV3 listener) {

        if (!checkBuilder(listener))
            return false;

        Call<List<WatchData>> call = mApiService.getContinueWatchingVods(createBaseRequest(), vodId);
        call.enqueue(new Callback<List<WatchData>>() {
            @Override
            public void onResponse(Call<List<WatchData>> call, retrofit2.Response<List<WatchData>> response) {
                try {
                    if (response.isSuccessful() && listener != null) {
                        listener.onGetWatchingStatus(response.body());
                    } else {
                        listener.onError(createResponseException(response));
                    }
                    listener.onComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<List<WatchData>> call, Throwable t) {
                try {
                    listener.onError(createLocalException(t));
                    listener.onComplete();
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * Builds a new request per call, copying the device and app identity from the builder and the
     * device make, model and OS release from android.os.Build. The timestamp is read fresh, so two
     * requests built a millisecond apart carry different values.
     */
    private BaseRequest createBaseRequest() {
        BaseRequest request = new BaseRequest();
        request.setApiSymbol(mBuilder.getApiClient());
        request.setPrefix(mBuilder.getApiPrefix());
        request.setLanguage(mBuilder.getLanguage());
        request.setMac1(mBuilder.getMac1());
        request.setMac2(mBuilder.getMac2());
        request.setMac3(mBuilder.getMac3());
        request.setSerial(mBuilder.getSerial());
        request.setStalkerMac(mBuilder.getStalkerMac());
        // The decryptValues calls in login, getMedia and the season and episode lists read this
        // value back from the same request object. It must therefore be set before the call is
        // sent and left unchanged afterwards.
        request.setTimestamp(System.currentTimeMillis());
        request.setApplicationId(mBuilder.getApplicationId());
        request.setVersion(mBuilder.getApplicationVerName());
        // Empty defaults; activate, activateV2 and updateParentPassword overwrite these after the
        // request is built.
        request.setCode("");
        request.setParentPassword("");
        request.setPlatform(mBuilder.getPlatform());
        request.setBrand(Build.MANUFACTURER);
        request.setModel(Build.MODEL);
        request.setOsVersion("" + Build.VERSION.RELEASE);
        request.setSoftwareVersion(mBuilder.getApplicationVer());

        // The stored SSO result is used as the mail only when it has non-blank text. A value of
        // only spaces is ignored, leaving the mail unset.
        String email = DataHelper.getSsoResult(mBuilder.getContext());

        if(email!=null && !email.trim().isEmpty())
            request.setMail(email);

        return request;
    }

    /**
     * Removes the configured server URL and its parts from a message so error text shown to users
     * does not expose them. Replacement is plain text matching anywhere, so with port 8080 every
     * "8080" in the message is removed, not only the one in a URL.
     */
    private String trimDomain(String string) {

        String host = "";
        String port = "";
        String path = "";

        try {
            // If the server URL cannot be parsed, host, port and path stay empty. Replacing an
            // empty string with an empty string leaves the text unchanged, so only the full-URL
            // replace then has any effect.
            URL url = new URL(mBuilder.getServerUrl());
            host = url.getHost();
            // URL.getPort() gives -1 when no port is written in the URL, which maps to an empty
            // string here.
            port = url.getPort() == -1 ? "" : "" + url.getPort();
            path = "/".equals(url.getPath()) ? "" : url.getPath();
        } catch (Exception e) {
        }

        // Server details are stripped in this order: the full server URL, then host, port and
        // path. A missing port (-1) and a root path of "/" are left empty, so they strip nothing.
        return string.replace(mBuilder.getServerUrl(), "").replace(host, "").replace(port, "").replace(path, "");
    }

    /**
     * Builds the exception for an HTTP error status. A JSON-looking error body is passed on whole
     * and untrimmed. Any other body is logged, falls back to the status message when empty, and is
     * paired with the status code after server details are stripped.
     */
    private CalroriaException createResponseException(retrofit2.Response response) {

        String errorString = "";
        try {
            // A missing error body throws inside the try. The catch leaves errorString empty, so
            // the status message is used instead.
            errorString = response.errorBody().string();
            // The check is only textual: text starting with "{", ending with "}" and containing
            // ":" counts as JSON, e.g. {"error":"x"}. That text is handed over without the HTTP
            // code.
            if (errorString.startsWith("{") && errorString.endsWith("}") && errorString.contains(":"))
                return new CalroriaException(errorString);
            Log.e("####", errorString);

        } catch (Exception e) {
        }


        if (errorString == null || errorString.isEmpty())
            errorString = response.message();


        // For example, a 404 with an empty body gives code 404 and the status line's reason text,
        // minus any server host, port or path it contains.
        return new CalroriaException(response.code(), trimDomain(errorString));
    }

    /**
     * Wraps a transport failure and then strips server details from its message. A connection
     * error that names the configured host therefore reaches the listener without that host.
     */
    private CalroriaException createLocalException(Throwable error) {
        CalroriaException e = new CalroriaException(error);
        e.setMessage(trimDomain(e.getMessage()));
        return e;
    }

    /**
     * On a missing builder, reports code -1 through onError only; no onComplete follows. The
     * caller then returns false and queues nothing.
     */
    private boolean checkBuilder(ApiListenerV3 listener) {
        if (mBuilder == null) {
            if (listener != null)
                listener.onError(new CalroriaException(-1, "Invalid Api Configuration!"));

            return false;
        }

        return true;
    }

    /**
     * Non-static inner base class for interceptors that rewrite a response body as a stream.
     * Subclasses supply transformInputStream, and the wrapped stream is read lazily while the
     * converter consumes the body.
     */
    abstract class AbstractTransformingDecodingInterceptor implements Interceptor {
        @Override
        public final Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            ResponseBody originalBody = originalResponse.body();
            // The new body keeps the original content type and declared length. A transform that
            // changes the byte count leaves contentLength() reporting the original size.
            ResponseBody modBody = ResponseBody.create(
                    originalBody.contentType()
                    , originalBody.contentLength()
                    , Okio.buffer(Okio.source(transformInputStream(originalBody.byteStream())))
            );
            return originalResponse.newBuilder().body(modBody).build();
        }

        /**
         * Receives the raw body stream and returns the stream the rest of the chain will read.
         * Closing the returned body closes this stream, which should close the original input in
         * turn.
         */
        protected abstract InputStream transformInputStream(InputStream input) throws
                IOException;
    }
}
