/*
 * Covers three paths of the hub main screen. Without a current playlist the hub hands off to the
 * playlist list and finishes. Picking a playlist there downloads it and restarts the hub, which
 * shows the plan, device, server and counts. Back asks a yes/no question before closing.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
import org.junit.Test;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The hub main screen, and choosing its playlist on the hub playlist list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainHubViewActivityTest {
    @Test
    public void withoutAPlaylistTheHubSendsTheUserToThePlaylistList() {
        TestHost.signInPaid();
        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        // With no playlist chosen, the hub forwards to the playlist list instead of staying open.
        assertEquals(ServersActivity.class.getName(), TestHost.next(hub).getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void selectingAPlaylistRestartsTheHubWithPlanDeviceServerAndCounts() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Hub Demo");
        // The view type is set to hub before the list opens, and the check below expects the hub
        // as the next screen after the pick.
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "hub").commit();
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        // Two entries for one added playlist: position 0 is the add tile and position 1 is "Hub
        // Demo".
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The long wait covers logging in to the playlist and downloading its lists. By the time
        // the next intent is read, the live_streams table already holds the 8 channels.
        TestHost.settle(2500);
        Intent next = TestHost.next(servers);
        assertEquals(MainHubViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestHost.xtreamUrl(), App.instance.getCurrentAccount().serverUrl);
        assertEquals(8, TestHost.count("live_streams"));

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, next);
        TestHost.settle(2000);
        String shown = TestHost.texts(hub);
        assertTrue(shown, shown.contains("Test plan"));
        assertTrue(shown, shown.contains(App.instance.loginResponse.getDeviceId()));
        assertTrue(shown, shown.contains(App.instance.loginResponse.getDevicePin()));
        // The server URL is shown without a trailing slash, so any trailing slash is removed from
        // the expected text.
        assertTrue(shown, shown.contains(TestHost.xtreamUrl().replaceAll("/$", "")));
        assertTrue(shown, shown.contains("Nothing watched yet"));
        // The counts come from the downloaded lists: 8 live channels, 7 movies and 3 series.
        assertEquals("8", hub.navBar.liveCountText.getText().toString());
        assertEquals("7", hub.navBar.moviesCountText.getText().toString());
        assertEquals("3", hub.navBar.seriesCountText.getText().toString());
        assertTrue(hub.recentView.isShown());
    }

    @Test
    public void backAsksAndYesClosesTheTask() {
        TestHost.signInPaid();
        MainHubViewActivity screen = TestHost.start(MainHubViewActivity.class, new Intent());
        // Back goes through the dispatcher, so the screen's own back handling shows the dialog
        // instead of finishing at once.
        screen.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getWindow().getDecorView().findViewById(R.id.btnYes).performClick();
        assertTrue(!ask.isShowing() && screen.isFinishing());
    }
}
