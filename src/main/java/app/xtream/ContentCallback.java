/*
 * Handles the Retrofit replies for VOD streams, series categories, series info, live categories
 * and EPG listings, choosing by the kind given at construction (EPG takes the default branch).
 * Every branch calls the listener's onComplete first. It then either post-processes the body and
 * hands it to the matching loaded callback, or reports the HTTP code with a message from
 * XtreamClient.parseErrorMessage. Post-processing runs ItemConsumer over list items,
 * CategoryMapper to stamp category types, or EpisodeUrlConsumer to build episode URLs from the
 * client's account.
 */
package app.xtream;

import com.calroria.xtream.api.model.EpgResponse;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.ui2.ItemConsumer;

import callback.InfoCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContentCallback implements Callback {
	/**
	 * Selects the branch in both methods; XtreamClient passes 0 for VOD streams, 2 for series
	 * info, 3 for live categories and 4 for EPG.
	 */
	public final int kind;
	public final XtreamClient client;
	public final InfoCallback listener;

	public ContentCallback(XtreamClient client, InfoCallback listener, int kind) {
		this.kind = kind;
		this.client = client;
		this.listener = listener;
	}

	@Override
	public final void onFailure(Call call, Throwable error) {
		// Every kind handles a failure the same way: onComplete, then onError with code 0 because
		// there is no HTTP status, and the server address masked by trimHost.
		switch (kind) {
			case 0: {
				final InfoCallback callback = listener;
				callback.onComplete();
				callback.onError(0, new Throwable(XtreamClient.trimHost(client, error.getMessage())));
				return;
			}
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
				// onComplete always comes before onVodStreamsLoaded or onError, so listeners learn
				// the request finished before its outcome.
				callback.onComplete();
				if (response.isSuccessful()) {
					// A null body becomes an empty list before ItemConsumer mode 1 visits each
					// stream, so forEach never meets null.
					List list = response.body() != null ? (List) response.body() : new ArrayList();
					list.forEach(new ItemConsumer(1, this));
					callback.onVodStreamsLoaded(list);
				} else {
					// The error text is read from the error body, with the server URL replaced by
					// "---".
					callback.onError(response.code(),
							new Throwable(XtreamClient.parseErrorMessage(client, response.errorBody())));
				}
				return;
			}
			case 1: {
				final InfoCallback callback = listener;
				callback.onComplete();
				if (response.isSuccessful()) {
					List list;
					// A null body becomes an empty list, so onSeriesCategoriesLoaded never receives
					// null.
					if (response.body() != null) {
						// CategoryMapper mode 0 sets type "series" on each category, collected
						// into a new list.
						list =
								(List) ((List) response.body()).stream().map(new CategoryMapper(0))
										       .collect(Collectors.toList());
					} else {
						list = new ArrayList();
					}
					callback.onSeriesCategoriesLoaded(list);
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
					// Episode map values are lists; EpisodeUrlConsumer mode 0 walks each one and
					// builds every episode's URLs. A null body skips this and still reaches
					// onSeriesInfoLoaded as null.
					if (response.body() != null && ((SeriesInfo) response.body()).getEpisodes() != null) {
						((SeriesInfo) response.body()).getEpisodes().values()
								.forEach(new EpisodeUrlConsumer(this, 0));
					}
					callback.onSeriesInfoLoaded((SeriesInfo) response.body());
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
					List list = response.body() != null ? (List) response.body() : new ArrayList();
					// A null body gives an empty list; CategoryMapper mode 1 stamps type "live" on
					// each entry.
					callback.onLiveCategoriesLoaded((List) list.stream().map(new CategoryMapper(1))
							      .collect(Collectors.toList()));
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
					List list = new ArrayList();
					// A null body or null listings both fall back to an empty list, so onEpgLoaded never
					// receives null.
					if (response.body() != null) {
						list = ((EpgResponse) response.body()).getEpg_listings();
					}
					if (list == null) {
						list = new ArrayList();
					}
					// ItemConsumer mode 3 visits each EPG listing before the same list goes to
					// onEpgLoaded.
					list.forEach(new ItemConsumer(3, this));
					callback.onEpgLoaded(list);
				} else {
					callback.onError(response.code(),
							new Throwable(XtreamClient.parseErrorMessage(client, response.errorBody())));
				}
				return;
			}
		}
	}
}
