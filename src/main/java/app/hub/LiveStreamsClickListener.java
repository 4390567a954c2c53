/*
 * Click listener for LiveStreamsActivity; the mode fixed at construction picks the action. The
 * actions are: reload streams with empty filter values, toggle the current stream as a favourite,
 * step the player's aspect ratio, open player settings with the current track lists, or open the
 * servers, settings or search screen. It reads and changes the activity's public player, editor
 * and currentStream fields directly.
 */
package app.hub;

import android.content.Intent;
import android.view.View;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerSettingsActivity;
import com.garmenix.stb.vhub.activity.LiveStreamsActivity;
import com.garmenix.stb.vhub.activity.SearchActivity;
import com.garmenix.stb.vhub.activity.ServersActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;

public final class LiveStreamsClickListener implements View.OnClickListener {
    private final int mode;
    private final LiveStreamsActivity activity;

    public LiveStreamsClickListener(LiveStreamsActivity liveStreamsActivity, int mode) {
        this.mode = mode;
        this.activity = liveStreamsActivity;
    }

    // Button clicks: filter reset, current stream, aspect ratio, player settings and navigation
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Empty values reload the category selected in the list.
                this.activity.loadStreamsByCategory("", "");
                return;
            case 1:
                this.activity.getClass();
                // currentStream is passed as it is; LiveStreamsItemClickListener sets it when it
                // starts a new stream.
                App.instance.getStreamSyncHelper().toggleFavorite(this.activity.currentStream);
                return;
            case 2:
                // Cycles through auto, 4:3, 16:9 and 21:9
                if (this.activity.player.getAspectRatio() == 0.0f) {
                    this.activity.player.setAspectRatio(1.3333334f);
                } else if (this.activity.player.getAspectRatio() == 1.3333334f) {
                    this.activity.player.setAspectRatio(1.7777778f);
                } else if (this.activity.player.getAspectRatio() == 1.7777778f) {
                    this.activity.player.setAspectRatio(2.3333333f);
                } else if (this.activity.player.getAspectRatio() == 2.3333333f) {
                    this.activity.player.setAspectRatio(0.0f);
                }
                return;
            case 3:
                // Track lists are read from the player at click time, so they describe whatever is
                // loaded now.
                Intent intent = PlayerSettingsActivity.createIntent(this.activity.player.getAudioTracks(), this.activity.player.getVideoTracks());
                // Launched through the editor launcher so this activity receives the settings
                // screen's result.
                this.activity.editor.launch(intent);
                return;
            case 4:
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, ServersActivity.class));
                return;
            case 5:
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
                return;
            // Mode 4 opens servers and 5 opens settings; every other mode, above 5 or negative,
            // opens search.
            default:
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, SearchActivity.class));
                return;
        }
    }
}
