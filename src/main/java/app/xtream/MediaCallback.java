/*
 * Handles the Retrofit replies for VOD info, series lists, account status, live streams and VOD
 * categories, choosing by the kind given at construction (VOD categories take the default branch).
 * Each reply first calls the listener's onComplete. It then either passes the body to the matching
 * loaded callback, or reports the HTTP code with a message from XtreamClient.parseErrorMessage.
 * Failures of any kind report code 0 with the server address masked by trimHost.
 */
package app.xtream;

import com.calroria.xtream.api.model.Status;
import com.calroria.xtream.api.model.vodinfo.VodInfo;

import java.util.List;
import java.util.stream.Collectors;

import app.ui2.ItemConsumer;

import callback.InfoCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MediaCallback implements Callback {
	/**
	 * XtreamClient passes 0 for VOD info, 1 for series, 2 for account status and 3 for live
	 * streams.
	 */
	public final int kind;
	public final XtreamClient client;
	public final InfoCallback listener;

	public MediaCallback(XtreamClient client, InfoCallback listener, int kind) {
		this.kind = kind;
		this.client = client;
		this.listener = listener;
	}

	@Override
	public final void onFailure(Call call, Throwable error) {
		// Kind 0 falls to the default branch, which behaves exactly like the others: onComplete,
		// then onError with code 0.
		switch (kind) {
			case 1: {
				final InfoCallback callback = listener;
				callback.onComplete();
				callback.onError(0, new Throwable(XtreamClient.trimHost(client, error.getMessage())));
				return;
			}
			case 2: {
				final InfoCallback callback = listener;
				callback.onComplete();
				callback.onError(0, new Throwable(XtreamClient.trimHost(client, error.getMessage())));
				return;
			}
			case 3: {
				final InfoCallback callback = listener;
				callback.onComplete();
				callback.onError(0, new Throwable(XtreamClient.trimHost(client, error.getMessage())));
				return;
			}
			default: {
				final InfoCallback callback = listener;
				callback.onComplete();
				callback.onError(0, new Throwable(XtreamClient.trimHost(client, error.getMessage())));
				return;
			}
		}
	}

	@Override
	public final void onResponse(Call call, Response response) {
		switch (kind) {
			case 0: {
				final InfoCallback callback = listener;
				callback.onComplete();
				if (response.isSuccessful()) {
					// The body is passed on as is, so the listener may receive null.
					callback.onVodInfoLoaded((VodInfo) response.body());
				} else {
					callback.onError(response.code(),
							new Throwable(XtreamClient.parseErrorMessage(client, response.errorBody())));
				}
				return;
			}
			case 1: {
				final InfoCallback callback = listener;
				callback.onComplete();
				if (response.isSuccessful()) {
					callback.onSeriesLoaded((List) response.body());
				} else {
					callback.onError(response.code(),
							new Throwable(XtreamClient.parseErrorMessage(client, response.errorBody())));
				}
				return;
			}
			case 2: {
				final InfoCallback callback = listener;
				callback.onComplete();
				if (response.isSuccessful()) {
					callback.onStatusLoaded((Status) response.body());
				} else {
					callback.onError(response.code(),
							new Throwable(XtreamClient.parseErrorMessage(client, response.errorBody())));
				}
				return;
			}
			case 3: {
				final InfoCallback callback = listener;
				callback.onComplete();
				if (response.isSuccessful()) {
					((List) response.body()).forEach(new ItemConsumer(2, this));
					callback.onLiveStreamsLoaded((List) response.body());
				} else {
					callback.onError(response.code(),
							new Throwable(XtreamClient.parseErrorMessage(client, response.errorBody())));
				}
				return;
			}
			default: {
				final InfoCallback callback = listener;
				callback.onComplete();
				if (response.isSuccessful()) {
					// CategoryMapper mode 2 stamps type "vod" on each category; the body must be a
					// non-null list here.
					callback.onVodCategoriesLoaded((List) ((List) response.body()).stream().map(new CategoryMapper(2))
							      .collect(Collectors.toList()));
				} else {
					callback.onError(response.code(),
							new Throwable(XtreamClient.parseErrorMessage(client, response.errorBody())));
				}
				return;
			}
		}
	}
}
