package navigation;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.mediaview.DispatchRunnable;
import app.player.PlayerActivity;

import c.y_2;

/**
 * Back in a player: while the controls show, Back hides them. Otherwise the player closes on the
 * first Back when started with EXIT_MODE 1, else on a second Back within two seconds (busy is
 * cleared again by DispatchRunnable kind 4).
 */
public final class BackPressCallback extends y_2 {
    public final PlayerActivity activity;

    public BackPressCallback(PlayerActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.mediaView != null && activity.mediaView.isControlsVisible()) {
            activity.mediaView.hideControls();
            return;
        }
        if (activity.exitMode == 1 || activity.busy) {
            activity.finish();
            return;
        }
        activity.busy = true;
        Toast.makeText(activity, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(4, activity), 2000L);
    }
}
