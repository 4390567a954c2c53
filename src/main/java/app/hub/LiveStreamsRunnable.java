/*
 * Runs small deferred UI steps in LiveStreamsActivity, chosen by mode. The steps are: hide the
 * controller layout, move focus to the stream list or the player, show the loading-EPG text, or
 * start the EPG request for the current stream. LiveStreamsItemClickListener posts modes 3, 5 and
 * 6.
 */
package app.hub;

import android.view.View;

import app.browse.EpgCallback;

import com.garmenix.stb.App;
import com.garmenix.stb.vhub.activity.LiveStreamsActivity;

import org.ora.player.R;

public final class LiveStreamsRunnable implements Runnable {
    private final int mode;
    private final LiveStreamsActivity activity;

    public LiveStreamsRunnable(LiveStreamsActivity liveStreamsActivity, int mode) {
        this.mode = mode;
        this.activity = liveStreamsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {

        switch (mode) {
            case 0:
                activity.controllerLayout.setVisibility(View.GONE);
                break;
            case 1:
                // Modes 1, 2 and 4 all give focus to the stream list.
                activity.streamList.requestFocus();
                break;
            case 2:
                activity.streamList.requestFocus();
                break;
            case 3:
                activity.player.requestFocus();
                break;
            case 4:
                activity.streamList.requestFocus();
                break;
            case 5:
                activity.epgStatusView.setText(activity.getString(R.string.loading_epg));
                break;
            case 6:
                // Loads the EPG of the stream that is playing now
                App.instance.getXtreamClient().loadEpg(String.valueOf(activity.currentStream.getStreamId()), new EpgCallback(6, activity));
                break;
            default:
                // Any mode above 6, or a negative one, hides the controller layout like mode 0.
                activity.controllerLayout.setVisibility(View.GONE);
                break;
        }
    }
}
