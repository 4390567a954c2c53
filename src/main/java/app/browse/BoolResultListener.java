/*
 * Routes a player's playing-state change to one of four screens, chosen by kind when the listener
 * is built, with target holding that screen. When playback starts, each screen shows its stream
 * info, info panel or controller overlay. When it stops, every kind except 0 calls the screen's
 * onResume() directly.
 */
package app.browse;

import com.garmenix.stb.activity.ReplayActivity;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;

import app.mediaview.PlayerListener;

public final class BoolResultListener implements PlayerListener {
    /**
     * Chooses the branch in onPlayingChanged: 0 is LiveFragment, 1 the compact
     * LiveStreamsActivity, 2 the hub LiveStreamsActivity, and anything else ReplayActivity. target
     * must be that type or the cast throws.
     */
    public final int kind;
    public final Object target;

    public BoolResultListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // app.mediaview.PlayerListener
    public final void onPlayingChanged(boolean playing) {
        switch (this.kind) {
            case 0:
                LiveFragment liveFragment = (LiveFragment) this.target;
                // Kind 0 does nothing when playback stops.
                if (playing) {
                    liveFragment.showStreamInfo();
                    break;
                }
                break;
            case 1:
                LiveStreamsActivity liveStreamsActivity = (LiveStreamsActivity) this.target;
                if (playing) {
                    liveStreamsActivity.showStreamInfo();
                    break;
                } else {
                    liveStreamsActivity.onResume();
                }
                break;
            case 2:
                com.garmenix.stb.vhub.activity.LiveStreamsActivity liveStreamsActivity2 = (com.garmenix.stb.vhub.activity.LiveStreamsActivity) this.target;
                if (playing) {
                    int noStreamId = com.garmenix.stb.vhub.activity.LiveStreamsActivity.NO_STREAM_ID;
                    liveStreamsActivity2.showInfoPanel();
                    break;
                } else {
                    liveStreamsActivity2.onResume();
                }
                break;
            default:
                // Every kind other than 0, 1 or 2 lands here, so an unexpected kind still casts
                // target to ReplayActivity.
                ReplayActivity replayActivity = (ReplayActivity) this.target;
                if (playing) {
                    replayActivity.showControllerOverlay();
                    break;
                } else {
                    replayActivity.onResume();
                }
                break;
        }
    }
}
