/*
 * Sends authenticated GET requests to a server's player_api.php endpoints through Retrofit and
 * reports results to an XtreamApiListener. Each instance makes sure the base URL ends in "/" and
 * builds its own OkHttp client and Retrofit service. Every request method enqueues one call,
 * attaches playback URLs to stream or episode results, and passes the body to a typed callback or
 * to onError with the server address masked, then calls onComplete. The static checkDomain probes
 * a raw URL on one shared client and retries non-success replies over https while a process-wide
 * counter allows.
 */
package com.calroria.xtream.api;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calroria.xtream.XtreamServer;
import com.calroria.xtream.api.model.EpgResponse;
import com.calroria.xtream.api.model.ErrorResponse;
import com.calroria.xtream.api.model.LiveCategory;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.Series;
import com.calroria.xtream.api.model.SeriesCategory;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.calroria.xtream.api.model.SimpleSeries;
import com.calroria.xtream.api.model.SimpleVodStream;
import com.calroria.xtream.api.model.Status;
import com.calroria.xtream.api.model.VodCategory;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.calroria.xtream.api.model.vodinfo.VodInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class XtreamApiFactory {
    private static final String TAG = "$$$$$$$$";

    public static final String STREAM_TYPE_RADIO = "RADIO";
    public static final String STREAM_TYPE_LIVE = "LIVE";
    public static final String STREAM_TYPE_VOD = "VOD";
    public static final String STREAM_TYPE_SERIES = "SERIES";
    public static final String STREAM_TYPE_ALL = "ALL";

    /**
     * Retry budget for checkDomain: a non-2xx reply is retried while validationFailures is below
     * this value, so one check sends at most 6 requests, the first plus 5 retries.
     */
    private static int validationFailureCount = 5;
    /**
     * Static, so every checkDomain chain in the process shares it rather than each URL having its
     * own; it is reset to 0 on a success, on a transport failure and when the budget runs out, so
     * overlapping checks move each other's count.
     */
    private static int validationFailures = 0;

    /**
     * Built once when the class loads and used by every checkDomain call, so those requests are
     * neither counted by taskCount nor cancelled by cancelAll of any factory.
     */
    private static final OkHttpClient sCheckHttpClient = createHttpClient();

    /**
     * Assigned by createApiService during construction; cancelAll and taskCount act only on this
     * client's dispatcher.
     */
    private OkHttpClient mHttpClient;
    /**
     * When built from an XtreamServer this is the caller's own object; its username and password
     * are read at each request, but the base URL that Retrofit uses is fixed once the service is
     * built.
     */
    private XtreamServer mServer;
    private XtreamApiService mXtreamApiService;

    /**
     * Builds a new client each time, so each factory gets its own dispatcher; checkDomain calls
     * share one client. The logging interceptor is added first, so it sees the request before the header
     * interceptor rewrites it, and it sees the final response.
     */
    private static OkHttpClient createHttpClient() {
        // Logging happens only after proceed returns, so a request that ends in an IOException is
        // never printed here and the exception passes straight to the caller.
        final Interceptor loggingInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);

                // Get the response body and log preview
                String responsePreview = "";
                try {
                    // peekBody copies up to 1 MiB (1,048,576 bytes) into a separate body without
                    // consuming the original, so the Gson converter can still read the whole
                    // response afterwards.
                    ResponseBody body = response.peekBody(1024 * 1024); // 1MB limit
                    responsePreview = body.string();
                    // contentLength() is -1 when the server declares no length, as with chunked
                    // replies, so the truncated marker appears only when a declared length is over
                    // the limit.
                    if (response.body().contentLength() > 1024 * 1024) {
                        responsePreview += "... [truncated]";
                    }
                } catch (Exception e) {
                    responsePreview = "[unable to read preview]";
                }

                // Keep the password out of the log
                HttpUrl loggedUrl = request.url();
                // The password travels only as a query parameter, so rebuilding the URL with ***
                // as its value keeps it out of the printed line; the username is still printed as
                // sent.
                if (loggedUrl.queryParameter("password") != null) {
                    loggedUrl = loggedUrl.newBuilder().setQueryParameter("password", "***").build();
                }

                System.out.println(
                        "HTTP " + response.code() + " " +
                                request.method() + " " +
                                loggedUrl + "\n" +
                                "Preview: " + responsePreview
                );

                return response;
            }
        };

        // Each timeout is 240 seconds, and callTimeout also caps the whole call including
        // redirects, so a slow server fails after at most four minutes in total.
        return new OkHttpClient.Builder()
                .connectTimeout(240, TimeUnit.SECONDS)
                .writeTimeout(240, TimeUnit.SECONDS)
                .readTimeout(240, TimeUnit.SECONDS)
                .callTimeout(240, TimeUnit.SECONDS)
                .followSslRedirects(true)
                .followRedirects(true)
                .cache(null)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // Cache and cookie headers are removed and the cache headers set again, so
                        // every request asks for a fresh reply; with cache(null) the client keeps
                        // no local cache either, and Content-Type is set even on bodyless GETs.
                        Request.Builder requestBuilder = original.newBuilder()
                                .removeHeader("Cache-Control").removeHeader("Pragma").removeHeader("Cookie");
                        requestBuilder.header("Cache-Control", "no-cache, no-store, must-revalidate").header("Pragma", "no-cache")
                                .header("Content-Type", "application/json")
                                .method(original.method(), original.body()).url(original.url());

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                }).build();
    }

    /**
     * Probes url + "/player_api.php" with the given credentials and reports through
     * onCheckServerUrl: true with the status code and the URL that answered, or false with code 0
     * after a transport failure or with the last HTTP code once the retry budget is used up.
     * Nothing is sent when listener is null.
     */
    public static void checkDomain(String url, String username, String password, XtreamApiListener listener) {
        if (listener == null) return;
        // HttpUrl.get throws IllegalArgumentException on the caller's thread when the text is not
        // a well-formed http or https URL; addQueryParameter percent-encodes the values, and a
        // null credential is sent as "null".
        HttpUrl queryUrl = HttpUrl.get(url + "/player_api.php").newBuilder()
                .addQueryParameter("username", String.valueOf(username))
                .addQueryParameter("password", String.valueOf(password))
                .build();
        Request request = new Request.Builder().method("GET", null).url(queryUrl).build();
        OkHttpClient httpClient = sCheckHttpClient;
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error ends the whole chain at once, with no retry, and resets the
                // shared counter.
                XtreamApiFactory.validationFailures = 0;
                listener.onCheckServerUrl(false,0, "");
                listener.onComplete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status code is used afterwards, so the body is closed unread to release
                // the connection; code and isSuccessful still work on a closed response.
                response.close();
                if (response.isSuccessful()){
                    XtreamApiFactory.validationFailures = 0;
                    listener.onCheckServerUrl(true, response.code(), url);
                }else{
                    // Example: the first non-2xx reply finds the counter at 0, raises it to 1 and
                    // retries; the sixth non-2xx reply in a row finds it at 5 and reports failure
                    // with that reply's code.
                    if (XtreamApiFactory.validationFailures == XtreamApiFactory.validationFailureCount){
                        XtreamApiFactory.validationFailures = 0;
                        listener.onCheckServerUrl(false,response.code(), "");
                        listener.onComplete();
                        return;
                    }else{
                        XtreamApiFactory.validationFailures++;
                        // Retry over https (http is upgraded, https stays https)
                        String inverseUrl;
                        if (url.startsWith("https")){
                            inverseUrl = url;
                        }else{
                            // String.replace changes every occurrence of "http", so a URL
                            // beginning "http:" is retried beginning "https:"; a URL already
                            // starting with https is retried unchanged.
                            inverseUrl = url.replace("http","https");
                        }
                        // The wrapper overrides only onCheckServerUrl, so the caller hears the
                        // retry's final result but not the retry's own onComplete.
                        checkDomain(inverseUrl, username, password, new XtreamApiListener() {
                            @Override
                            public void onCheckServerUrl(boolean success, int statusCode, String url) {
                                listener.onCheckServerUrl(success, statusCode, url);
                            }
                        });
                    }
                }
                // Runs after a success and after a retry is scheduled. The limit branch and
                // onFailure call onComplete themselves.
                listener.onComplete();
            }
        });
    }

    /**
     * Appends "/" to server.url in place, so the caller's XtreamServer changes too; Retrofit needs
     * a base URL ending in "/" so that relative endpoint paths resolve under it.
     */
    public XtreamApiFactory(XtreamServer server) {
        mServer = server;
        if (!server.url.endsWith("/")){
            mServer.url += "/";
        }
        mXtreamApiService = createApiService();
        Log.i(TAG,"onCreate");
    }

    public XtreamApiFactory(String baseUrl, String userName, String password){
        if (mServer==null) mServer = new XtreamServer("","","","","");
        // A null argument keeps the empty default from the new XtreamServer; a non-null baseUrl
        // gets a trailing "/" only when it lacks one.
        if (baseUrl!=null) if (!baseUrl.endsWith("/")) mServer.url = baseUrl+"/"; else mServer.url = baseUrl;
        if (userName!=null) mServer.username = userName;
        if (password!=null) mServer.password = password;
        mXtreamApiService = createApiService();
        Log.i(TAG,"onCreate");
    }


    public XtreamServer getServer(){
        return mServer;
    }

    public String getBaseUrl(){
        return mServer.url;
    }

    public String getUsername(){
        return mServer.username;
    }

    public String getPassword(){
        return mServer.password;
    }

    /**
     * A new client per factory means the dispatcher seen by cancelAll and taskCount tracks only
     * this instance's calls. mServer.url must be final before this runs, because Retrofit parses
     * and keeps the base URL at build time.
     */
    private XtreamApiService createApiService(){
        mHttpClient = createHttpClient();
        // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names or
        // single-quoted strings, instead of failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(mServer.url)
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(XtreamApiService.class);
    }

    /**
     * Cancelled calls end in each callback's onFailure, so listeners still receive onError with
     * code 0 followed by onComplete; any exception thrown while cancelling is ignored.
     */
    public void cancelAll(){
        try {
            mHttpClient.dispatcher().cancelAll();
        }catch (Exception e){
        }
    }

    /**
     * Sum of queued and running calls on this factory's client at the moment of the call; zero
     * means no request from this factory is pending.
     */
    public int taskCount(){
        return mHttpClient.dispatcher().queuedCallsCount() + mHttpClient.dispatcher().runningCallsCount();
    }

    /**
     * Uses the credentials passed in rather than the stored ones. Like every request method below:
     * a 2xx reply goes to the typed callback, a non-2xx reply to onError with its HTTP code and
     * the parsed error text, a transport failure to onError with code 0 and a masked message, and
     * onComplete follows in each case. A null listener still sends the request and the reply is
     * dropped.
     */
    public void getServerStatus(String username, String password, XtreamApiListener listener){
        retrofit2.Call<Status> xmltvCallback = mXtreamApiService.getStatus(username, password);
        xmltvCallback.enqueue(new retrofit2.Callback<Status>() {
            @Override
            public void onResponse(retrofit2.Call<Status> call, retrofit2.Response<Status> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    listener.onGetServerStatus(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<Status> call, Throwable t) {
                if (listener==null) return;
                // Exception text can quote the request URL or the host, so handleError masks both
                // before the message reaches the listener.
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getLiveCategorise(final XtreamApiListener listener){
        retrofit2.Call<List<LiveCategory>> xmltvCallback = mXtreamApiService.getLiveCategorise(mServer.username, mServer.password);
        xmltvCallback.enqueue(new retrofit2.Callback<List<LiveCategory>>() {
            @Override
            public void onResponse(retrofit2.Call<List<LiveCategory>> call, retrofit2.Response<List<LiveCategory>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    listener.onGetLiveCategorise(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<LiveCategory>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getLiveStreams(String categoryId, final XtreamApiListener listener){
        retrofit2.Call<List<LiveStream>> xmltvCallback = mXtreamApiService.getLiveStreams(mServer.username, mServer.password, categoryId);
        xmltvCallback.enqueue(new retrofit2.Callback<List<LiveStream>>() {
            @Override
            public void onResponse(retrofit2.Call<List<LiveStream>> call, retrofit2.Response<List<LiveStream>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    // buildUrls fills each stream's playback URLs from this factory's server
                    // before the list is delivered, so listeners receive entries ready to play.
                    response.body().forEach(liveStream -> {
                        liveStream.buildUrls(mServer);
                    });
                    listener.onGetLiveStreams(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<LiveStream>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getSimpleLiveStreams(String categoryId, final XtreamApiListener listener){
        retrofit2.Call<List<SimpleLiveStream>> xmltvCallback = mXtreamApiService.getSimpleLiveStreams(mServer.username, mServer.password, categoryId);
        xmltvCallback.enqueue(new retrofit2.Callback<List<SimpleLiveStream>>() {
            @Override
            public void onResponse(retrofit2.Call<List<SimpleLiveStream>> call, retrofit2.Response<List<SimpleLiveStream>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    response.body().forEach(liveStream -> {
                        liveStream.buildUrls(mServer);
                    });
                    listener.onGetSimpleLiveStreams(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<SimpleLiveStream>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getShortEpg(String streamId, final XtreamApiListener listener){
        // The last argument is always 5 for this request; the listener gets only the listings
        // list, not the whole EpgResponse.
        retrofit2.Call<EpgResponse> xmltvCallback = mXtreamApiService.getShortEpg(mServer.username, mServer.password, streamId, 5);
        xmltvCallback.enqueue(new retrofit2.Callback<EpgResponse>() {
            @Override
            public void onResponse(retrofit2.Call<EpgResponse> call, retrofit2.Response<EpgResponse> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    listener.onGetShortEpg(response.body().getEpg_listings());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<EpgResponse> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getFullEpg(String streamId, final XtreamApiListener listener){
        // Same request as getShortEpg except that null is passed in the last position.
        retrofit2.Call<EpgResponse> xmltvCallback = mXtreamApiService.getFullEpg(mServer.username, mServer.password, streamId, null);
        xmltvCallback.enqueue(new retrofit2.Callback<EpgResponse>() {
            @Override
            public void onResponse(retrofit2.Call<EpgResponse> call, retrofit2.Response<EpgResponse> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    listener.onGetFullEpg(response.body().getEpg_listings());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<EpgResponse> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getVodCategorise(final XtreamApiListener listener){
        retrofit2.Call<List<VodCategory>> xmltvCallback = mXtreamApiService.getVodCategorise(mServer.username, mServer.password);
        xmltvCallback.enqueue(new retrofit2.Callback<List<VodCategory>>() {
            @Override
            public void onResponse(retrofit2.Call<List<VodCategory>> call, retrofit2.Response<List<VodCategory>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    listener.onGetVodCategorise(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<VodCategory>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }


    public void getVodStreams(String categoryId, final XtreamApiListener listener){
        retrofit2.Call<List<VodStream>> xmltvCallback = mXtreamApiService.getVodStreams(mServer.username, mServer.password, categoryId);
        xmltvCallback.enqueue(new retrofit2.Callback<List<VodStream>>() {
            @Override
            public void onResponse(retrofit2.Call<List<VodStream>> call, retrofit2.Response<List<VodStream>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    // Each VOD entry gets its playback URL from this server before the list is
                    // delivered.
                    response.body().forEach(vodStream -> vodStream.buildUrl(mServer));
                    listener.onGetVodStreams(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<VodStream>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getVodInfo(String streamId, final XtreamApiListener listener){
        retrofit2.Call<VodInfo> xmltvCallback = mXtreamApiService.getVodInfo(mServer.username, mServer.password, streamId);
        xmltvCallback.enqueue(new retrofit2.Callback<VodInfo>() {
            @Override
            public void onResponse(retrofit2.Call<VodInfo> call, retrofit2.Response<VodInfo> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    listener.onGetVodInfo(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<VodInfo> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getSimpleVodStreams(String categoryId, final XtreamApiListener listener){
        retrofit2.Call<List<SimpleVodStream>> xmltvCallback = mXtreamApiService.getSimpleVodStreams(mServer.username, mServer.password, categoryId);
        xmltvCallback.enqueue(new retrofit2.Callback<List<SimpleVodStream>>() {
            @Override
            public void onResponse(retrofit2.Call<List<SimpleVodStream>> call, retrofit2.Response<List<SimpleVodStream>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    response.body().forEach(vodStream -> vodStream.buildUrl(mServer));
                    listener.onGetSimpleVodStreams(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<SimpleVodStream>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }


    public void getSeriesCategorise(final XtreamApiListener listener){
        retrofit2.Call<List<SeriesCategory>> xmltvCallback = mXtreamApiService.getSeriesCategorise(mServer.username, mServer.password);
        xmltvCallback.enqueue(new retrofit2.Callback<List<SeriesCategory>>() {
            @Override
            public void onResponse(retrofit2.Call<List<SeriesCategory>> call, retrofit2.Response<List<SeriesCategory>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    listener.onGetSeriesCategorise(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<SeriesCategory>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getSeries(String categoryId, final XtreamApiListener listener){
        retrofit2.Call<List<Series>> xmltvCallback = mXtreamApiService.getSeries(mServer.username, mServer.password, categoryId);
        xmltvCallback.enqueue(new retrofit2.Callback<List<Series>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Series>> call, retrofit2.Response<List<Series>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    // Series entries are delivered as parsed, with no URL building; episode URLs
                    // are built only in getSeriesInfo.
                    listener.onGetSeries(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<Series>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getSimpleSeries(String categoryId, final XtreamApiListener listener){
        retrofit2.Call<List<SimpleSeries>> xmltvCallback = mXtreamApiService.getSimpleSeries(mServer.username, mServer.password, categoryId);
        xmltvCallback.enqueue(new retrofit2.Callback<List<SimpleSeries>>() {
            @Override
            public void onResponse(retrofit2.Call<List<SimpleSeries>> call, retrofit2.Response<List<SimpleSeries>> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    listener.onGetSimpleSeries(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<List<SimpleSeries>> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    public void getSeriesInfo(String seriesId, final XtreamApiListener listener){
        retrofit2.Call<SeriesInfo> xmltvCallback = mXtreamApiService.getSeriesInfo(mServer.username, mServer.password, seriesId);
        xmltvCallback.enqueue(new retrofit2.Callback<SeriesInfo>() {
            @Override
            public void onResponse(retrofit2.Call<SeriesInfo> call, retrofit2.Response<SeriesInfo> response) {
                if (listener==null) return;
                if (response.isSuccessful()) {
                    // Episodes come as a map whose values are lists, and every episode in every
                    // list gets its URL. A body without episodes passes through unchanged, and a
                    // null body is still delivered to onGetSeriesInfo.
                    if (response.body()!=null && response.body().getEpisodes() !=null){
                        response.body().getEpisodes().values().forEach(episodes -> {
                            episodes.forEach(episode -> episode.buildUrl(mServer));
                        });
                    }
                    listener.onGetSeriesInfo(response.body());
                }else{
                    listener.onError(response.code(),new Throwable(getErrorFromBody(response.errorBody())));
                }
                listener.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<SeriesInfo> call, Throwable t) {
                if (listener==null) return;
                listener.onError(0,new Throwable(handleError(t.getMessage())));
                listener.onComplete();
            }
        });
    }

    // Hides the server address in error messages
    private String handleError(String msg){
        // Replaces the full base URL first, which removes scheme, port and path along with the
        // host, then the bare host for messages that name only the host, such as DNS or connect
        // errors. Uri.getHost is null when the URL has no authority, and then only the first pass
        // applies; a null message becomes empty.
        if (msg == null) return "";
        Uri uri = Uri.parse(mServer.url);
        String masked = msg.replace(mServer.url,"---");
        return uri.getHost() == null ? masked : masked.replace(uri.getHost(),"---");
    }

    /**
     * Turns an error body into display text: the raw body, or, when it parses as an ErrorResponse,
     * its message field, falling back to its text field when message is null or empty.
     */
    private String getErrorFromBody(ResponseBody response){
        String message = "";
        try {
            // string() reads and closes the body, so it can be read only once; if reading fails,
            // the exception's message takes its place.
            message = response.string();
        }catch (Exception e){
            message = e.getMessage();
        }
        try {
            // Gson throws on text that is not JSON, which leaves the raw body as the message;
            // empty input yields null, which the null check skips.
            ErrorResponse errorResponse = new Gson().fromJson(message, ErrorResponse.class);
            if (errorResponse!=null){
                message = errorResponse.getMessage();
                if (message==null || message.isEmpty()){
                    message= errorResponse.getText();
                }
            }
        }catch (Exception e){
        }
        // Both the read-failure message and the JSON fields can be null, so this keeps the replace
        // below from failing.
        if (message==null) message = "";
        // Only the full base URL is masked here, not the bare host as in handleError.
        return message.replace(mServer.url,"---");
    }
}
