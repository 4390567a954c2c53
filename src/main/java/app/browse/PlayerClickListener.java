/*
 * Handles clicks on the live screen's player controls, with mode picking the action. The actions
 * are: open a category with empty arguments, toggle the current channel in the stream sync helper,
 * step the aspect ratio, or, for any other mode, build a player settings intent from the media
 * view's audio and video tracks and pass it to resultLauncher.
 */
package app.browse;

import android.view.View;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerSettingsActivity;

public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveFragment player;

    public PlayerClickListener(LiveFragment liveFragment, int i) {
        this.mode = i;
        this.player = liveFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.player.openCategory("", "");
                return;
            case 1:
                LiveFragment liveFragment = this.player;
                App.instance.getStreamSyncHelper().toggleFavorite(liveFragment.liveStream);
                return;
            case 2:
                // Cycles the aspect ratio: fit -> 4:3 -> 16:9 -> 21:9 -> fit
                LiveFragment liveFragment2 = this.player;
                // The comparisons need the exact float constants this branch sets, such as 4/3
                // stored as 1.3333334f. A ratio that matches none of the four is left unchanged by
                // the click.
                if (liveFragment2.mediaView.getAspectRatio() == 0.0f) {
                    liveFragment2.mediaView.setAspectRatio(1.3333334f);
                    return;
                }
                if (liveFragment2.mediaView.getAspectRatio() == 1.3333334f) {
                    liveFragment2.mediaView.setAspectRatio(1.7777778f);
                    return;
                } else if (liveFragment2.mediaView.getAspectRatio() == 1.7777778f) {
                    liveFragment2.mediaView.setAspectRatio(2.3333333f);
                    return;
                } else {
                    if (liveFragment2.mediaView.getAspectRatio() == 2.3333333f) {
                        liveFragment2.mediaView.setAspectRatio(0.0f);
                        return;
                    }
                    return;
                }
            default:
                LiveFragment liveFragment3 = this.player;
                liveFragment3.resultLauncher.a(PlayerSettingsActivity.createIntent(liveFragment3.mediaView.getAudioTracks(), liveFragment3.mediaView.getVideoTracks()));
                return;
        }
    }
}
