package callbacks;

import android.os.Handler;
import android.view.View;

import app.mediaview.MediaRequest;

import com.calroria.xtream.api.model.LiveStream;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.ReplayActivity;

import java.util.ArrayList;

import org.ora.player.R;

import ui.dialog.PasswordVerifiedCallback;
import ui.listeners.ReplayRunnable;

/**
 * Runs once the parent lock let a stream through, by kind. Kind 22: the catch-up screen plays the
 * chosen channel in its media view and loads the channel's EPG a second later (a quicker choice
 * of another channel cancels that load).
 */
public final class StreamCallback implements PasswordVerifiedCallback {
    public final Object owner;
    public final int kind;
    public final Object item;

    public StreamCallback(Object owner, int kind, Object item) {
        this.owner = owner;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onVerified() {
        switch (kind) {
            case 22: {
                ReplayActivity activity = (ReplayActivity) owner;
                LiveStream stream = (LiveStream) item;
                // A channel without URLs is not played; the one playing stays.
                if (stream.getUrls() == null || stream.getUrls().isEmpty()) {
                    return;
                }
                activity.mediaView.play(new MediaRequest(String.valueOf(stream.getStreamId()), stream.getName(), stream.getUrls()), null);
                activity.liveStream = stream;
                App.instance.getXtreamClient().cancelTaggedCalls();
                if (activity.handler != null) {
                    activity.handler.removeCallbacksAndMessages(null);
                }
                activity.handler = null;
                activity.streamNameText.setText(stream.getName());
                activity.epgGrid.setVisibility(View.INVISIBLE);
                activity.epgAdapter.setItems(new ArrayList());
                if (stream.getEpgChannelId() == null || stream.getEpgChannelId().trim().isEmpty()) {
                    activity.epgStatusText.setText(activity.getString(R.string.no_epg_available));
                } else {
                    activity.epgStatusText.post(new ReplayRunnable(activity, 1));
                    activity.handler = new Handler();
                    activity.handler.postDelayed(new ReplayRunnable(activity, 2), 1000);
                }
                return;
            }
            default:
                throw new IllegalStateException("StreamCallback kind " + kind);
        }
    }
}
