/*
 * Receives whether a history entry already exists and, if it does not, builds and saves one. Mode
 * 0 expects a LiveStream payload and copies it into a LiveStreamHistory. Any other mode expects a
 * MediaRequest and builds a VodStreamHistory from PlayerVodActivity's static vodStream plus the
 * request's start and end offsets. Both saves run on the app's ApiClient under the name of the
 * account given at construction.
 */
package app.hub;

import app.mediaview.MediaRequest;
import tasks.DeviceInfoRequest;
import app.xtream.store.Account;
import app.xtream.store.ErrorCallback;

import com.calroria.xtream.api.model.LiveStream;
import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.SwitchingApiTask;
import com.garmenix.lib.api.model.LiveStreamHistory;
import com.garmenix.lib.api.model.VodStreamHistory;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerVodActivity;

import java.io.Serializable;

import ui.listeners.EmptyBaseComponent;

public final class HistorySaveCallback implements ErrorCallback {
    private final int mode;
    private final Serializable payload;
    private final Account server;

    public HistorySaveCallback(Serializable serializable, Account account, int mode) {
        this.mode = mode;
        this.payload = serializable;
        this.server = account;
    }

    @Override
    public final void onResult(Object obj) {
       switch (this.mode) {
            case 0:
                // The result must be a Boolean; a null result would fail when it is unboxed in the
                // check below.
                Boolean exists = (Boolean) obj;
                LiveStream stream = (LiveStream) this.payload;
                // A true result skips the save entirely, so nothing is sent to the client.
                if (!exists) {
                    LiveStreamHistory sh = new LiveStreamHistory();
                    sh.setStreamId(stream.getStreamId());
                    sh.setName(stream.getName());
                    sh.setCategoryId(stream.getCategoryId());
                    sh.setIsAdult(stream.getIsAdult());
                    sh.setStreamIcon(stream.getStreamIcon());
                    sh.setEpgChannelId(stream.getEpgChannelId());
                    sh.setTvArchive(stream.getTvArchive());
                    ApiClient client = App.instance.getApiClient();
                    client.execute(new DeviceInfoRequest(client, sh, this.server.name, 8));
                }
                return;
            default:
                Boolean exists2 = (Boolean)obj;
                MediaRequest request = (MediaRequest) this.payload;
                // Saves only when startOffset is above 60, a VOD stream is set and no entry
                // exists; for example, startOffset 45 saves nothing and neither does 61 with
                // vodStream null.
                if (request != null && request.startOffset > 60 && PlayerVodActivity.vodStream != null && !exists2) {
                    VodStreamHistory sh = new VodStreamHistory();
                    sh.setStreamId(PlayerVodActivity.vodStream.getStreamId());
                    sh.setName(PlayerVodActivity.vodStream.getName());
                    sh.setCategoryId(PlayerVodActivity.vodStream.getCategoryId());
                    sh.setIsAdult(PlayerVodActivity.vodStream.getIsAdult());
                    // startOffset becomes the watched position and endOffset the total length.
                    sh.setWatchedMilliSeconds(request.startOffset);
                    sh.setTotalMillSeconds(request.endOffset);
                    sh.setStreamIcon(PlayerVodActivity.vodStream.getStreamIcon());
                    ApiClient client = App.instance.getApiClient();
                    client.execute(new SwitchingApiTask(client, sh, this.server.name, new EmptyBaseComponent(), 3));
                }
        }
    }
}
