/*
 * Click listener for the main hub screen; its mode chooses the action. It can open the servers,
 * settings or search screen, open the replay screen with a background image extra, reopen the item
 * selected in recentView, or open the section picked in the nav bar. Modes 4 and 5 both end in
 * openSection with the nav bar's selected stream type.
 */
package app.hub;

import android.content.Intent;
import android.view.View;

import com.garmenix.lib.api.model.IBaseHistory;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.ReplayActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;
import com.garmenix.stb.vhub.activity.SearchActivity;
import com.garmenix.stb.vhub.activity.ServersActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;

import org.ora.player.R;

public final class MainHubClickListener implements View.OnClickListener {
    private final int mode;
    private final MainHubViewActivity activity;

    public MainHubClickListener(MainHubViewActivity mainHubViewActivity, int mode) {
        this.mode = mode;
        this.activity = mainHubViewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                activity.getClass();
                Intent serversIntent = new Intent(activity, ServersActivity.class);
                activity.startActivity(serversIntent);
                return;
            case 1:
                activity.getClass();
                Intent settingsIntent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(settingsIntent);
                return;
            case 2:
                activity.getClass();
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                activity.startActivity(searchIntent);
                return;
            case 3:
                activity.getClass();
                Intent replayIntent = new Intent(activity, ReplayActivity.class);
                // Passes the mipmap resource id under the key BACKGROUND_RES.
                replayIntent.putExtra("BACKGROUND_RES", R.mipmap.background_posters);
                activity.startActivity(replayIntent);
                return;
            case 4:
                IBaseHistory selectedItem = activity.recentView.getSelectedItem();
                if (selectedItem != null) {
                    // Category and stream id are stored on the shared App instance rather than in
                    // an intent, and openSection is called only after both are set.
                    App.instance.pendingCategoryId = selectedItem.getCategoryId();
                    App.instance.pendingStreamId = selectedItem.getId();
                    activity.openSection(activity.navBar.getSelectedStreamType());
                    return;
                }
                // With no recent item selected the click does nothing.
                return;
            default:
                // A null or blank stream type means no section is chosen, and the click is ignored
                // before the account is checked.
                if (activity.navBar.getSelectedStreamType() == null || activity.navBar.getSelectedStreamType().trim().isEmpty()) {
                    return;
                }
                // Without an account the user is sent to the servers screen instead of the
                // section.
                if (App.instance.getCurrentAccount() == null) {
                    activity.showToast(activity.getString(R.string.no_playlist_selected));
                    activity.startActivity(new Intent(activity, ServersActivity.class));
                    return;
                }
                activity.openSection(activity.navBar.getSelectedStreamType());
                return;
        }
    }
}
