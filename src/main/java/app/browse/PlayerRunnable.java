/*
 * Runs a deferred UI step for the live screen, posted on a view or handler with a mode. Depending
 * on mode it focuses the media view, hides the controller layout or shows the loading guide text.
 * It can also request the guide for the current stream with EpgCallback mode 0, or, for any other
 * mode, focus the stream grid.
 */
package app.browse;

import android.view.View;
import com.garmenix.stb.App;

import org.ora.player.R;

public final class PlayerRunnable implements Runnable {
    public final int mode;
    public final LiveFragment player;

    public PlayerRunnable(LiveFragment liveFragment, int i) {
        this.mode = i;
        this.player = liveFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.player.mediaView.requestFocus();
                return;
            case 1:
                this.player.controllerLayout.setVisibility(View.GONE);
                return;
            case 2:
                LiveFragment liveFragment = this.player;
                liveFragment.epgStatusView.setText(liveFragment.p(R.string.loading_epg));
                return;
            case 3:
                LiveFragment liveFragment2 = this.player;
                // liveStream is read when the runnable fires, not when it was posted.
                App.instance.getXtreamClient().loadEpg(String.valueOf(liveFragment2.liveStream.getStreamId()), new EpgCallback(0, liveFragment2));
                return;
            default:
                this.player.streamsGrid.requestFocus();
                return;
        }
    }
}
