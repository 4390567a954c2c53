package tasks;

import android.os.Handler;

import app.mediaview.TaskRunnable;

import com.garmenix.lib.api.ApiResponseCallback;

import connection.ConnectionHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs on the executor ApiClient.execute makes. Kind 7 builds the connection to the backend at url
 * and hands it to the callback on the handler's thread (TaskRunnable 9), or the failure (TaskRunnable
 * 10); the executor is shut down afterwards.
 */
public final class ExecutorTask implements Runnable {
    public final String url;
    public final Handler handler;
    public final ApiResponseCallback callback;
    public final Executor executor;
    public final int kind;

    public ExecutorTask(String url, Handler handler, ApiResponseCallback callback, Executor executor, int kind) {
        this.url = url;
        this.handler = handler;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 7: {
                try {
                    // The token is read for each request, so a new login changes the header of
                    // every later call without rebuilding the client.
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(240, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                Request.Builder builder = chain.request().newBuilder()
                                        .header("Cache-Control", "no-cache");
                                String token = ConnectionHolder.jwtToken;
                                if (token != null && !token.trim().isEmpty()) {
                                    builder.header("Authorization", "Bearer " + token);
                                }
                                return chain.proceed(builder.build());
                            })
                            .build();
                    // Retrofit needs a base URL that ends in "/".
                    String baseUrl = this.url.endsWith("/") ? this.url : this.url + "/";
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(httpClient)
                            .addConverterFactory(GsonConverterFactory.create(new p9.n_2().gson))
                            .build();
                    this.handler.post(new TaskRunnable(this.callback, 9, new ConnectionHolder(retrofit, httpClient)));
                } catch (Exception e) {
                    this.handler.post(new TaskRunnable(this.callback, 10, e));
                } finally {
                    if (this.executor instanceof ExecutorService) {
                        ((ExecutorService) this.executor).shutdown();
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
