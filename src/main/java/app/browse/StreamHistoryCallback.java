/*
 * Sends a history entry for a live stream to the API client when an asynchronous Boolean result
 * comes back false. The entry copies the stream's id, name, category, adult flag and icon into a
 * new LiveStreamHistory. It is sent as a DeviceInfoRequest tagged with the current account's name
 * and the value 8. Both kinds take the same path.
 */
package app.browse;

import tasks.DeviceInfoRequest;

import app.xtream.store.Account;
import app.xtream.store.ErrorCallback;
import com.calroria.xtream.api.model.LiveStream;
import com.calroria.xtream.api.model.SimpleLiveStream;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.stb.App;

public final class StreamHistoryCallback implements ErrorCallback {
    public final int kind;
    /**
     * The stream the history entry is built from. Only the fields it exposes as a SimpleLiveStream
     * are read.
     */
    public final LiveStream stream;

    public StreamHistoryCallback(LiveStream liveStream, int i) {
        this.kind = i;
        this.stream = liveStream;
    }

    @Override // app.xtream.store.ErrorCallback
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                // A true result stops here with no request. A null result throws on unboxing
                // before either branch does anything.
                if (((Boolean) obj).booleanValue()) {
                    return;
                }
                Account account = App.instance.getCurrentAccount();
                // With no current account nothing is sent, because the request needs the account
                // name.
                if (account != null) {
                    LiveStreamHistory liveStreamHistory = new LiveStreamHistory();
                    SimpleLiveStream simpleLiveStream = this.stream;
                    liveStreamHistory.setStreamId(simpleLiveStream.getStreamId());
                    liveStreamHistory.setName(simpleLiveStream.getName());
                    liveStreamHistory.setCategoryId(simpleLiveStream.getCategoryId());
                    liveStreamHistory.setIsAdult(simpleLiveStream.getIsAdult());
                    liveStreamHistory.setStreamIcon(simpleLiveStream.getStreamIcon());
                    ApiClient apiClient = App.instance.getApiClient();
                    String str = account.name;
                    // The entry is built fresh on each call, so repeated false results each send
                    // their own request.
                    apiClient.execute(new DeviceInfoRequest(apiClient, liveStreamHistory, str, 8));
                    return;
                }
                return;
            default:
                // Any kind other than 0 repeats the kind 0 path exactly.
                if (!((Boolean) obj).booleanValue()) {
                    Account account2 = App.instance.getCurrentAccount();
                    if (account2 != null) {
                        LiveStreamHistory liveStreamHistory2 = new LiveStreamHistory();
                        SimpleLiveStream simpleLiveStream2 = this.stream;
                        liveStreamHistory2.setStreamId(simpleLiveStream2.getStreamId());
                        liveStreamHistory2.setName(simpleLiveStream2.getName());
                        liveStreamHistory2.setCategoryId(simpleLiveStream2.getCategoryId());
                        liveStreamHistory2.setIsAdult(simpleLiveStream2.getIsAdult());
                        liveStreamHistory2.setStreamIcon(simpleLiveStream2.getStreamIcon());
                        ApiClient apiClient2 = App.instance.getApiClient();
                        String str2 = account2.name;
                        apiClient2.execute(new DeviceInfoRequest(apiClient2, liveStreamHistory2, str2, 8));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
