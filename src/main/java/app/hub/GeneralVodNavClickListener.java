/*
 * Click listener that opens the servers, settings or search screen from GeneralVodActivity; the
 * mode given at construction chooses which one.
 */
package app.hub;

import android.content.Intent;
import android.view.View;

import com.garmenix.stb.vhub.activity.GeneralVodActivity;
import com.garmenix.stb.vhub.activity.SearchActivity;
import com.garmenix.stb.vhub.activity.ServersActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;

public final class GeneralVodNavClickListener implements View.OnClickListener {
    private final int mode;
    private final GeneralVodActivity activity;

    /**
     * The mode is fixed per instance, so each listener object always opens the same screen.
     */
    public GeneralVodNavClickListener(GeneralVodActivity generalVodActivity, int mode) {
        this.mode = mode;
        this.activity = generalVodActivity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens servers and 1 opens settings; every other value, not only 2, opens search.
        switch (this.mode) {
            case 0:
                activity.getClass();
                activity.startActivity(new Intent(activity, ServersActivity.class));
                return;
            case 1:
                activity.getClass();
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            default:
                activity.getClass();
                activity.startActivity(new Intent(activity, SearchActivity.class));
                return;
        }
    }
}
