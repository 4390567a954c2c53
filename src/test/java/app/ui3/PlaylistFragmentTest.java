/*
 * A test of the playlist page in the hub view's settings. The sidebar opens the page, the list
 * shows the backend's playlists, and clicking one makes it current and asks to restart the hub
 * activity. Starting the hub from that intent then fills the local tables, and the test checks
 * them and the nav bar count.
 */
package app.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import com.garmenix.stb.App;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The playlist page of the hub settings: the list from the backend, and selecting one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlaylistFragmentTest {
    @Test
    public void selectingAPlaylistInTheHubSettingsMakesItCurrentAndRestartsTheHub() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Settings Demo");
        // The view type is set to hub, so the restart after selection targets MainHubViewActivity.
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "hub").commit();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        ListView sidebar = settings.findViewById(R.id.listSidebar);
        // Sidebar row 6 opens the playlist page, as the fragment check below confirms.
        sidebar.performItemClick(sidebar.getChildAt(6), 6, 6);
        TestHost.settle(1500);
        assertTrue(settings.getSupportFragmentManager().getFragments().get(0) instanceof PlaylistFragment);
        ListView list = settings.findViewById(R.id.listServers);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(TestHost.texts(settings).contains("Settings Demo"));

        // Row 1 is the added "Settings Demo" playlist. Its server URL becomes the current
        // account's.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestHost.settle(1500);
        assertEquals(TestHost.xtreamUrl(), App.instance.getCurrentAccount().serverUrl);
        Intent next = TestHost.next(settings);
        assertEquals(MainHubViewActivity.class.getName(), next.getComponent().getClassName());

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, next);
        TestHost.settle(1500);
        // The counts are read after the hub has started and settled: 8 live streams, 3 series, and
        // 7 movies shown as text in the nav bar.
        assertEquals(8, TestHost.count("live_streams"));
        assertEquals(3, TestHost.count("series"));
        assertEquals("7", hub.navBar.moviesCountText.getText().toString());
    }
}
