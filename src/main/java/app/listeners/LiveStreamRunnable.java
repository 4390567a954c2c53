/*
 * Runs one deferred UI step on LiveStreamsActivity, chosen by the mode given at construction.
 * Modes 0 and 4 both hide the controller layout, 1 focuses the media view, 2 shows the loading-EPG
 * text and 3 requests the EPG for currentStream. Any other mode focuses the streams grid. The item
 * click listener posts modes 1, 2 and 3, sometimes after a delay.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import app.browse.EpgCallback;

import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;

import org.ora.player.R;

public final class LiveStreamRunnable implements Runnable {
    public final int mode;
    public final LiveStreamsActivity activity;

    public LiveStreamRunnable(LiveStreamsActivity liveStreamsActivity, int type) {
        this.mode = type;
        this.activity = liveStreamsActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: LiveStreamsActivity liveStreamsActivity = this.activity;
                        liveStreamsActivity.controllerLayout.setVisibility(View.GONE);
                        break;
            case 1: LiveStreamsActivity liveStreamsActivity2 = this.activity;
                            liveStreamsActivity2.mediaView.requestFocus();
                            return;
            case 2: TextView textView = this.activity.epgStatusView;
                                LiveStreamsActivity liveStreamsActivity3 = this.activity;
                                textView.setText(liveStreamsActivity3.getString(R.string.loading_epg));
                                return;
            case 3: int index = LiveStreamsActivity.DEFAULT_INDEX;
                    // Reads currentStream when the runnable fires rather than when it was posted;
                    // EpgCallback mode 3 receives the result for this activity.
                    App.instance.getXtreamClient().loadEpg(String.valueOf(this.activity.currentStream.getStreamId()), new EpgCallback(3, this.activity));
                    return;
            case 4: LiveStreamsActivity liveStreamsActivity4 = this.activity;
                                liveStreamsActivity4.controllerLayout.setVisibility(View.GONE);
                                break;
            // Covers every mode other than 0 to 4.
            default: LiveStreamsActivity liveStreamsActivity5 = this.activity;
                            liveStreamsActivity5.streamsGrid.requestFocus();
        }
    }
}
