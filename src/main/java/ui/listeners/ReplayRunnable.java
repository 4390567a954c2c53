/*
 * Deferred UI step for ReplayActivity, selected by mode. Mode 0 hides the controller layout, 1
 * shows the loading-EPG text, 2 requests the current live stream's EPG with a ReplayFetchCallback,
 * 3 focuses the stream list, and any other value focuses the player view. ReplayItemClickListener
 * posts mode 4 after switching to full screen.
 */
package ui.listeners;

import android.view.View;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.ReplayActivity;

import org.ora.player.R;

public final class ReplayRunnable implements Runnable {
    public final int mode;
    public final ReplayActivity activity;

    public ReplayRunnable(final ReplayActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.controllerLayout.setVisibility(View.GONE);
                break;

            case 1:
                activity.epgStatusText.setText(activity.getString(R.string.loading_epg));
                break;

            case 2:
                // This requires activity.liveStream to be set, since its id is read here.
                App.instance.getXtreamClient().loadEpg(
                        String.valueOf(activity.liveStream.getStreamId()),
                        new ReplayFetchCallback(activity, 1)
                );
                break;

            case 3:
                activity.streamList.requestFocus();
                break;

            default: // 4
                activity.mediaView.requestFocus();
                break;
        }
    }
}
