/*
 * Carries the results of catalogue, series-info and account-status requests back to one of
 * fourteen screens or adapters. kind chooses the target class, and extra holds what that kind
 * needs: a category name for stream lists, a SeriesHistory for kind 10, or a Server for the status
 * kinds. Each override switches on kind and returns for kinds it has no branch for. Stream lists
 * are processed from extra before the target is filled, and a valid status starts a
 * ServerRequestTask with an ActionCallback. onComplete hides the progress indicator for every kind
 * but 10.
 */
package app.browse;

import com.calroria.xtream.api.model.Status;
import com.calroria.xtream.api.model.VodStream;
import com.calroria.xtream.api.model.seriesInfo.SeriesInfo;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.CategoryNameConsumer;
import com.garmenix.lib.api.ServerRequestTask;
import com.garmenix.lib.api.model.SeriesHistory;
import com.garmenix.lib.api.model.Server;
import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;
import com.garmenix.stb.vcompact.activity.ServersActivity;
import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;
import com.garmenix.stb.vcompact.activity.series.SeriesActivity;

import app.list.EpisodeSeriesAdapter;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import callback.InfoCallback;
import app.series2.SeriesCategoryFragment;
import app.series2.VodCategoryFragment;
import movies.StreamMetadataSetter;
import movies.MovieListFragment;
import app.ui3.PlaylistFragment;
import series.SeriesListFragment;

import java.util.Iterator;
import java.util.List;

public final class SwitchCallback extends InfoCallback {
    /**
     * Kinds are 0 LiveFragment, 1 ServersFragment, 2 MovieListFragment, 3 SeriesListFragment, 4
     * compact LiveStreamsActivity, 5 compact ServersActivity, 6 MoviesActivity, 7 SeriesActivity,
     * 8 hub LiveStreamsActivity, 9 hub ServersActivity, 10 EpisodeSeriesAdapter, 11
     * VodCategoryFragment, 12 SeriesCategoryFragment and 13 PlaylistFragment.
     */
    public final int kind;
    public final Object target;
    /**
     * Cast when used: a String for the list kinds, a SeriesHistory for kind 10, and a Server for
     * kinds 1, 5, 9 and 13. A wrong type fails only when the method that casts it runs.
     */
    public final Object extra;

    /**
     * Takes target first and kind second, the reverse of EpgCallback's constructor.
     */
    public SwitchCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The server kinds 1, 5 and 9 include the code, so code 401 with message "Unauthorized" shows
     * "error: (401) Unauthorized". Kind 13 shows "error: " followed by the message, and the other
     * screens show the bare message.
     */
    @Override // callback.InfoCallback
    public void onError(int code, Throwable error) {
        switch (this.kind) {
            case 0:
                LiveFragment liveFragment = (LiveFragment) this.target;
                // Kind 0 drops the error unless i() is non-null and s() is true.
                if (liveFragment.i() == null || !liveFragment.s()) {
                    return;
                }
                liveFragment.showToast(error.getMessage());
                return;
            case 1:
                ((ServersFragment) this.target).showToast(new StringBuilder("error: (").append(code).append(") ").append(error.getMessage()).toString());
                return;
            case 2:
                ((MovieListFragment) this.target).showToast(error.getMessage());
                return;
            case 3:
                ((SeriesListFragment) this.target).showToast(error.getMessage());
                return;
            case 4:
                ((LiveStreamsActivity) this.target).showToast(error.getMessage());
                return;
            case 5:
                ((ServersActivity) this.target).showToast(new StringBuilder("error: (").append(code).append(") ").append(error.getMessage()).toString());
                return;
            case 6:
                ((MoviesActivity) this.target).showToast(error.getMessage());
                return;
            case 7:
                ((SeriesActivity) this.target).showToast(error.getMessage());
                return;
            case 8:
                ((com.garmenix.stb.vhub.activity.LiveStreamsActivity) this.target).showToast(error.getMessage());
                return;
            case 9:
                ((com.garmenix.stb.vhub.activity.ServersActivity) this.target).showToast(new StringBuilder("error: (").append(code).append(") ").append(error.getMessage()).toString());
                return;
            // Kind 10's target is an adapter, and its errors are ignored along with those of
            // unknown kinds.
            case 10:
            default:
                return;
            case 11:
                ((VodCategoryFragment) this.target).showToast(error.getMessage());
                return;
            case 12:
                ((SeriesCategoryFragment) this.target).showToast(error.getMessage());
                return;
            case 13:
                ((PlaylistFragment) this.target).showToast("error: " + error.getMessage());
                return;
        }
    }

    /**
     * Only the live kinds 0, 4 and 8 handle live stream lists. Each runs a CategoryNameConsumer
     * over every element, built from the name in extra and a kind-specific number (1, 3 or 6). The
     * list reaches the target only after that pass.
     */
    @Override // callback.InfoCallback
    public void onLiveStreamsLoaded(List list) {
        switch (this.kind) {
            case 0:
                String str = (String) this.extra;
                // The String cast fails if extra is not a String; a null extra is passed on as
                // null.
                list.forEach(new CategoryNameConsumer(str, 1));
                LiveFragment.showStreams((LiveFragment) this.target, list);
                return;
            case 4:
                String str2 = (String) this.extra;
                list.forEach(new CategoryNameConsumer(str2, 3));
                LiveStreamsActivity.fillStreams((LiveStreamsActivity) this.target, list);
                return;
            case 8:
                String str3 = (String) this.extra;
                list.forEach(new CategoryNameConsumer(str3, 6));
                com.garmenix.stb.vhub.activity.LiveStreamsActivity.populateStreams((com.garmenix.stb.vhub.activity.LiveStreamsActivity) this.target, list);
                return;
            default:
                return;
        }
    }

    /**
     * Series lists go to kinds 3, 7 and 12, with consumer numbers 2, 5 and 7. Kind 11 and every
     * other kind ignore them.
     */
    @Override // callback.InfoCallback
    public void onSeriesLoaded(List list) {
        switch (this.kind) {
            case 3:
                String str = (String) this.extra;
                list.forEach(new CategoryNameConsumer(str, 2));
                SeriesListFragment.showSeriesList((SeriesListFragment) this.target, list);
                return;
            case 7:
                String str2 = (String) this.extra;
                list.forEach(new CategoryNameConsumer(str2, 5));
                SeriesActivity.applySeries((SeriesActivity) this.target, list);
                return;
            case 11:
            default:
                return;
            case 12:
                String str3 = (String) this.extra;
                list.forEach(new CategoryNameConsumer(str3, 7));
                SeriesCategoryFragment.showSeries((SeriesCategoryFragment) this.target, list);
                return;
        }
    }

    /**
     * Kind 10 puts the series info into the adapter's historyById under the id taken from the
     * SeriesHistory in extra. It then calls notifyDataSetChanged so the adapter's rows rebind.
     */
    @Override // callback.InfoCallback
    public void onSeriesInfoLoaded(SeriesInfo seriesInfo) {
        if (this.kind != 10) {
            return;
        }
        EpisodeSeriesAdapter episodeSeriesAdapter = (EpisodeSeriesAdapter) this.target;
        episodeSeriesAdapter.historyById.put(((SeriesHistory) this.extra).getSeriesId(), seriesInfo);
        episodeSeriesAdapter.notifyDataSetChanged();
    }

    @Override // callback.InfoCallback
    public void onStatusLoaded(Status status) {
        // Only the server and playlist kinds (1, 5, 9 and 13) act on a status. A null status,
        // missing user info or refused credentials (auth not 1) give "Invalid result.". An expired account stops before the Server is
        // touched. Otherwise the expiry date is copied onto the Server before the follow-up
        // request is built, so that request carries it.
        switch (this.kind) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 10:
            default:
                return;
            case 1:
                // The Server comes from extra and is changed in place by setExpiryDate, so the
                // caller's object carries the new date afterwards.
                Server server2 = (Server) this.extra;
                BaseFragment serversFragment = (ServersFragment) this.target;
                if (status != null && status.getUserInfo() != null && status.getUserInfo().getAuth() == 1) {
                    if (status.getUserInfo().isExpired()) {
                        // An expired account gets the expiry toast and no request, and the Server
                        // keeps its old expiry date.
                        serversFragment.showToast("You can't use this playlist. Playlist is Expired");
                        return;
                    } else {
                        server2.setExpiryDate(status.getUserInfo().getIsoExpDate());
                        // The progress indicator is shown again before the follow-up request is
                        // executed.
                        serversFragment.setProgressVisible(true);
                        ApiClient apiClient = App.instance.getApiClient();
                        // ActionCallback receives the target, a number (0 here, and 2, 5 and 7 for
                        // the other status kinds) and the status itself.
                        ActionCallback callback = new ActionCallback(serversFragment, 0, status);
                        apiClient.execute(new ServerRequestTask(apiClient, server2, callback, 1));
                        return;
                    }
                }
                serversFragment.showToast("Invalid result.");
                return;
            case 5:
                Server server3 = (Server) this.extra;
                BaseActivity serversActivity = (ServersActivity) this.target;
                // Same checks as kind 1, but the target is the compact ServersActivity and
                // ActionCallback gets 2.
                if (status != null && status.getUserInfo() != null && status.getUserInfo().getAuth() == 1) {
                    if (status.getUserInfo().isExpired()) {
                        serversActivity.showToast("You can't use this playlist. Playlist is Expired");
                        return;
                    }
                    server3.setExpiryDate(status.getUserInfo().getIsoExpDate());
                    int i = ServersActivity.defaultFlag;
                    serversActivity.setProgressVisible(true);
                    ApiClient apiClient = App.instance.getApiClient();
                    ActionCallback callback = new ActionCallback(serversActivity, 2, status);
                    apiClient.execute(new ServerRequestTask(apiClient, server3, callback, 1));
                    return;
                }
                serversActivity.showToast("Invalid result.");
                return;
            case 9:
                Server server4 = (Server) this.extra;
                BaseActivity serversActivity2 = (com.garmenix.stb.vhub.activity.ServersActivity) this.target;
                // The hub ServersActivity passes 5 to ActionCallback; otherwise this branch
                // matches kinds 1 and 5.
                if (status != null && status.getUserInfo() != null && status.getUserInfo().getAuth() == 1) {
                    if (status.getUserInfo().isExpired()) {
                        serversActivity2.showToast("You can't use this playlist. Playlist is Expired");
                        return;
                    }
                    server4.setExpiryDate(status.getUserInfo().getIsoExpDate());
                    int defaultFlags = com.garmenix.stb.vhub.activity.ServersActivity.DEFAULT_VALUE;
                    serversActivity2.setProgressVisible(true);
                    ApiClient apiClient = App.instance.getApiClient();
                    ActionCallback callback2 = new ActionCallback(serversActivity2, 5, status);
                    apiClient.execute(new ServerRequestTask(apiClient, server4, callback2, 1));
                    return;
                }
                serversActivity2.showToast("Invalid result.");
                return;
            case 11:
            case 12:
                return;
            case 13:
                // The playlist screen follows the same steps, with ActionCallback number 7.
                Server server = (Server) this.extra;
                BaseFragment playlistFragment = (PlaylistFragment) this.target;
                if (status != null && status.getUserInfo() != null && status.getUserInfo().getAuth() == 1) {
                    if (status.getUserInfo().isExpired()) {
                        playlistFragment.showToast("You can't use this playlist. Playlist is Expired");
                        return;
                    } else {
                        server.setExpiryDate(status.getUserInfo().getIsoExpDate());
                        playlistFragment.setProgressVisible(true);
                        ApiClient apiClient = App.instance.getApiClient();
                        ActionCallback callback = new ActionCallback(playlistFragment, 7, status);
                        apiClient.execute(new ServerRequestTask(apiClient, server, callback, 1));
                        return;
                    }
                }
                playlistFragment.showToast("Invalid result.");
                return;
        }
    }

    /**
     * Movie lists go to kinds 2, 6 and 11. Each processes the elements using the name in extra
     * before the target receives the list.
     */
    @Override // callback.InfoCallback
    public void onVodStreamsLoaded(List list) {
        switch (this.kind) {
            case 2:
                String str = (String) this.extra;
                // Kind 2 tags through StreamMetadataSetter, which is given this callback as well
                // as the name.
                list.forEach(new StreamMetadataSetter(this, str));
                MovieListFragment movieListFragment = (MovieListFragment) this.target;
                MovieListFragment.populateStreams(movieListFragment, list);
                // streamsLoaded is set only after populateStreams returns, so it stays false if
                // that call throws.
                movieListFragment.streamsLoaded = true;
                return;
            case 6:
                String str2 = (String) this.extra;
                list.forEach(new CategoryNameConsumer(str2, 4));
                MoviesActivity.applyStreams((MoviesActivity) this.target, list);
                return;
            case 11:
                // Kind 11 sets the category name directly on each element, which must be a
                // VodStream or the cast throws.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((VodStream) it.next()).setCategoryName((String) this.extra);
                }
                VodCategoryFragment.applyStreams((VodCategoryFragment) this.target, list);
                return;
            default:
                return;
        }
    }

    /**
     * Every screen kind hides its progress indicator when the request finishes. Kind 10, whose
     * target is an adapter, and unknown kinds do nothing.
     */
    @Override // callback.InfoCallback
    public void onComplete() {
        switch (this.kind) {
            case 0:
                ((LiveFragment) this.target).setProgressVisible(false);
                return;
            case 1:
                ((ServersFragment) this.target).setProgressVisible(false);
                return;
            case 2:
                ((MovieListFragment) this.target).setProgressVisible(false);
                return;
            case 3:
                ((SeriesListFragment) this.target).setProgressVisible(false);
                return;
            case 4:
                ((LiveStreamsActivity) this.target).setProgressVisible(false);
                return;
            case 5:
                ((ServersActivity) this.target).setProgressVisible(false);
                return;
            case 6:
                ((MoviesActivity) this.target).setProgressVisible(false);
                return;
            case 7:
                ((SeriesActivity) this.target).setProgressVisible(false);
                return;
            case 8:
                ((com.garmenix.stb.vhub.activity.LiveStreamsActivity) this.target).setProgressVisible(false);
                return;
            case 9:
                ((com.garmenix.stb.vhub.activity.ServersActivity) this.target).setProgressVisible(false);
                return;
            case 10:
            default:
                return;
            case 11:
                ((VodCategoryFragment) this.target).setProgressVisible(false);
                return;
            case 12:
                ((SeriesCategoryFragment) this.target).setProgressVisible(false);
                return;
            case 13:
                ((PlaylistFragment) this.target).setProgressVisible(false);
                return;
        }
    }
}
