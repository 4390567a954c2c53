/*
 * Wraps one account's server in a Retrofit API built on a shared OkHttpClient, and starts
 * asynchronous requests whose replies go to ContentCallback or MediaCallback with a kind number
 * for each request. The constructor appends a trailing slash to the account's serverUrl and
 * installs the logging interceptor. It also tags every request with Boolean.TRUE so
 * cancelTaggedCalls can find it. The static helpers turn error bodies and failure messages into
 * text with the server address replaced by "---" before listeners see them.
 */
package app.xtream;

import util.TextFormatter;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.calroria.xtream.api.model.ErrorResponse;

import java.util.Iterator;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import p9.n_2;
import p9.o_2;

import callback.InfoCallback;

import app.xtream.store.Account;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class XtreamClient {
	public final Account config;
	public final OkHttpClient httpClient;
	public final XtreamApi api;

	/**
	 * Reads the raw error body, then tries to parse it as ErrorResponse, preferring its message
	 * and falling back to its text when the message is null or empty. If reading fails, the
	 * exception message is parsed instead; if parsing fails, the raw text is kept.
	 */
	public static String parseErrorMessage(XtreamClient client, ResponseBody responseBody) {
		String rawBody;
		try {
			rawBody = responseBody.string();
		} catch (Exception e) {
			rawBody = e.getMessage();
		}
		try {
			ErrorResponse errorResponse = (ErrorResponse) new n_2().b(rawBody, TypeToken.get(ErrorResponse.class));
			if (errorResponse != null) {
				rawBody = errorResponse.getMessage();
				if (rawBody == null || rawBody.isEmpty()) {
					rawBody = errorResponse.getText();
				}
			}
		} catch (Exception ignored) {
		}

		// A response whose message and text are both null ends here as an empty string.
		if (rawBody == null) {
			return "";
		}
		return rawBody.replace(client.config.serverUrl, "---");
	}

	// Hides the server address in messages passed on to the listener
	public static String trimHost(XtreamClient client, String message) {
		Account config = client.config;
		try {
			Uri uri = Uri.parse(config.serverUrl);
			// Replaces the full server URL first and then its bare host, so messages naming only
			// the host are masked too. Any exception, such as a null message or host, yields the
			// fixed text instead.
			return message.replace(config.serverUrl, "---").replace(uri.getHost(), "---");
		} catch (Exception e) {
			return "Error trimming host.";
		}
	}

	// Cancels queued and running calls whose request tag is Boolean.TRUE
	public final void cancelTaggedCalls() {
		try {
			Iterator iterator = this.httpClient.dispatcher().queuedCalls().iterator();
			while (iterator.hasNext()) {
				Call call = (Call) iterator.next();
				if (Objects.equals(call.request().tag(), Boolean.TRUE))
					call.cancel();
			}
			// Running calls are checked after queued ones; any exception stops the scan silently.
			iterator = httpClient.dispatcher().runningCalls().iterator();
			while (iterator.hasNext()) {
				Call call = (Call) iterator.next();
				if (Objects.equals(call.request().tag(), Boolean.TRUE))
					call.cancel();
			}
		} catch (Exception ignored) {
		}
	}

	public XtreamClient(Account config) {
		this.config = config;
		if (!config.serverUrl.endsWith("/")) {
			config.serverUrl = TextFormatter.concat(new StringBuilder(), config.serverUrl, "/");
		}
		LoggingInterceptor interceptor = new LoggingInterceptor();
		// As a network interceptor the logger runs once per network exchange, including each
		// redirect hop followed here.
		OkHttpClient okHttpClient = new OkHttpClient.Builder().followSslRedirects(true).followRedirects(true)
											.addNetworkInterceptor(interceptor).build();
		httpClient = okHttpClient;
		o_2 parserBuilder = new o_2();
		parserBuilder.k = 1;
		n_2 jsonParser = parserBuilder.a();
		api = new Retrofit.Builder()
									.baseUrl(config.serverUrl)
									.callFactory(request -> okHttpClient.newCall(request.newBuilder().tag(Boolean.TRUE).build()))
									.addConverterFactory(GsonConverterFactory.create(jsonParser.gson))
									.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(XtreamApi.class);
	}

	public final void loadEpg(String streamId, InfoCallback infoCallback) {
		retrofit2.Call call =
				this.api.getEpg(this.config.username, this.config.password, streamId, null);
		// Kind 4 lands in ContentCallback's default EPG branch.
		call.enqueue(new ContentCallback(this, infoCallback, 4));
	}

	public final void loadLiveCategories(InfoCallback infoCallback) {
		retrofit2.Call call =
				this.api.getLiveCategories(this.config.username, this.config.password);
		// ContentCallback kind 3 stamps each live category with type "live".
		call.enqueue(new ContentCallback(this, infoCallback, 3));
	}

	public final void loadLiveStreams(String categoryId, InfoCallback infoCallback) {
		retrofit2.Call call =
				this.api.getLiveStreams(this.config.username, this.config.password, categoryId);
		call.enqueue(new MediaCallback(this, infoCallback, 3));
	}

	public final void loadSeries(String categoryId, InfoCallback infoCallback) {
		retrofit2.Call call =
				this.api.getSeries(this.config.username, this.config.password, categoryId);
		call.enqueue(new MediaCallback(this, infoCallback, 1));
	}

	/**
	 * The numeric id is sent as its decimal string, e.g. 42 becomes series_id=42.
	 */
	public final void loadSeriesInfo(int seriesId, InfoCallback infoCallback) {
		retrofit2.Call call =
				this.api.getSeriesInfo(this.config.username, this.config.password, String.valueOf(seriesId));
		call.enqueue(new ContentCallback(this, infoCallback, 2));
	}

	public final void authenticate(String username, String password, InfoCallback infoCallback) {
		retrofit2.Call call = api.getAccountStatus(username, password);
		call.request().tag();
		// The Status reply is handled by MediaCallback kind 2.
		call.enqueue(new MediaCallback(this, infoCallback, 2));
	}

	public final void loadVodInfo(int vodId, InfoCallback infoCallback) {
		retrofit2.Call call =
				this.api.getVodInfo(this.config.username, this.config.password, String.valueOf(vodId));
		call.enqueue(new MediaCallback(this, infoCallback, 0));
	}

	public final void loadVodStreams(String categoryId, InfoCallback infoCallback) {
		retrofit2.Call call =
				this.api.getVodStreams(this.config.username, this.config.password, categoryId);
		// ContentCallback kind 0 runs ItemConsumer over each VOD stream before passing the list
		// on.
		call.enqueue(new ContentCallback(this, infoCallback, 0));
	}
}
