// The app's own Runnable under the shrinker's name a6.y0_2. Kind 28 (BaseMediaView.eventDispatcher) is the
// playback tick that PlayerEventListener posts on hideHandler when playing starts (and removes when it stops):
// it shows the player's position on the controls' label and seek bar, then runs again a second later.
package a6;

import app.mediaview.BaseMediaView;
import app.mediaview.ControlsHolder;

import java.util.Date;

public final class y0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public y0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        BaseMediaView view = (BaseMediaView) target;
        if (view.player == null || view.hideHandler == null) {
            return;
        }
        long position = view.player.Q0();
        ControlsHolder controls = view.playbackViews;
        if (controls != null) {
            if (controls.positionView != null) {
                controls.positionView.setText(view.timeFormat.format(new Date(position)));
            }
            if (controls.seekBar != null) {
                controls.seekBar.setProgress((int) position);
            }
        }
        view.hideHandler.postDelayed(this, 1000L);
    }
}
