/*
 * Maps a click to one of five actions on a shared live-streams activity, picked by the kind fixed
 * at construction. The actions are reloading the category with two empty arguments, toggling the
 * current stream as a favourite, stepping the player's aspect ratio, opening player settings with
 * the current tracks, or opening search.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerSettingsActivity;
import com.garmenix.stb.vcompact.activity.LiveStreamsActivity;
import com.garmenix.stb.vcompact.activity.SearchActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 3 each select one fixed action, and any other value opens search.
     */
    public final int kind;
    public final LiveStreamsActivity activity;

    public ClickHandler(LiveStreamsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.loadCategory("", "");
                break;
            case 1:
                App.instance.getStreamSyncHelper().toggleFavorite(activity.currentStream);
                break;
            // Ratios are compared as exact floats, so a ratio outside these four matches no branch
            // and stays as it is.
            case 2:
                // Cycles through default, 4:3, 16:9 and 21:9
                if (activity.mediaView.getAspectRatio() == 0.0F) {
                    activity.mediaView.setAspectRatio(1.3333334F);
                } else if (activity.mediaView.getAspectRatio() == 1.3333334F) {
                    activity.mediaView.setAspectRatio(1.7777778F);
                } else if (activity.mediaView.getAspectRatio() == 1.7777778F) {
                    activity.mediaView.setAspectRatio(2.3333333F);
                } else if (activity.mediaView.getAspectRatio() == 2.3333333F) {
                    activity.mediaView.setAspectRatio(0.0F);
                }
                break;
            case 3: {
                Intent intent = PlayerSettingsActivity.createIntent(
                        activity.mediaView.getAudioTracks(), activity.mediaView.getVideoTracks());
                // The settings screen is started for a result, so the picked tracks come back as
                // an activity result rather than being read here.
                activity.resultLauncher.a(intent);
                break;
            }
            default: {
                Intent intent = new Intent(activity, SearchActivity.class);
                // The search screen receives the search type 1 as an extra.
                intent.putExtra("SEARCH_TYPE", 1);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
