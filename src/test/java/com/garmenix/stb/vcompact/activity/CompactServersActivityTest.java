/*
 * Tests the compact ServersActivity playlist grid against the backend after a paid sign-in.
 * Selecting a playlist must log in to its Xtream server, make it the current account, start
 * MainCompactViewActivity and fill the counted tables. A long press with confirm deletes a
 * playlist on the backend, and an empty list opens ServerAddActivity only once. A playlist with a
 * wrong password leaves no current account and shows a toast. The grid always has one entry more
 * than the stored playlists, at position 0, so playlists start at position 1.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.app.AlertDialog;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import static org.junit.Assert.assertNull;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The compact playlist list: from the backend, and selecting one switches to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactServersActivityTest {
    @Test
    public void selectingAPlaylistLogsInMakesItCurrentAndRestartsTheCompactScreen() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo Playlist");
        // The view type is set to compact before the screen starts, so selecting leads to
        // MainCompactViewActivity.
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "compact").commit();
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        // Two entries: the position-0 entry plus the one added playlist.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(TestHost.texts(servers).contains("Demo Playlist"));

        // Position 1 is Demo Playlist; the 2500 ms wait lets the login and data loading finish.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(2500);

        assertEquals(TestHost.xtreamUrl(), App.instance.getCurrentAccount().serverUrl);
        assertEquals("Demo Playlist", App.instance.getCurrentAccount().label);
        assertEquals(MainCompactViewActivity.class.getName(), TestHost.next(servers).getComponent().getClassName());
        // The expected category count is written as 4 + 4 + 3, which is 11.
        assertEquals(4 + 4 + 3, TestHost.count("categories"));
        assertEquals(8, TestHost.count("live_streams"));
        assertEquals(7, TestHost.count("vod_streams"));
        assertEquals(3, TestHost.count("series"));
    }

    @Test
    public void longPressAndConfirmDeletesThePlaylistOnTheBackendAndTheListUpdates() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Old Playlist");
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        assertEquals(2, grid.getAdapter().getCount());
        // The listener is called directly: it returns false at position 0, leaving that press
        // unhandled, and true at position 1, where it opens the confirm.
        assertEquals(false, grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0));
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1));

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1500);
        // The adapter drops to 1 in place, without the screen being restarted.
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(!TestHost.texts(servers).contains("Old Playlist"));

        // A fresh screen also loads only 1 entry, showing that the playlist is gone on the backend
        // and not just from the adapter.
        ServersActivity again = TestHost.start(ServersActivity.class, new Intent());
        assertEquals(1, ((GridView) again.findViewById(R.id.gridServers)).getAdapter().getCount());
    }

    @Test
    public void anEmptyListOpensTheAddScreenOnlyOnItsFirstAnswer() {
        TestHost.signInPaid();
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<ServersActivity> controller = Robolectric.buildActivity(ServersActivity.class).setup();
        TestHost.settle(1500);
        ServersActivity servers = controller.get();
        // With no stored playlists, the first reply starts ServerAddActivity.
        assertEquals(com.garmenix.stb.activity.ServerAddActivity.class.getName(), TestHost.next(servers).getComponent().getClassName());
        // Pausing and resuming brings a second answer, after which no activity is started and the
        // grid holds only its position-0 entry.
        controller.pause().resume();
        TestHost.settle(1500);
        assertNull(TestHost.next(servers));
        assertEquals(1, ((GridView) servers.findViewById(R.id.gridServers)).getAdapter().getCount());
    }

    @Test
    public void aPlaylistWhoseXtreamServerRefusesTheLoginIsNotSelected() throws Exception {
        TestHost.signInPaid();
        // The playlist is posted straight to the backend with the JWT from the login reply, using
        // the demo user and a wrong password.
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/servers").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"name\":\"Wrong Pass\",\"domain\":\"" + TestHost.xtreamUrl()
                    + "\",\"username\":\"demo\",\"password\":\"wrong\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The 200 shows that the backend stored the playlist without checking its Xtream
        // credentials.
        assertEquals(200, c.getResponseCode());
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(2000);
        // A refused login leaves no current account, starts no activity and shows "Invalid
        // result.".
        assertNull(App.instance.getCurrentAccount());
        assertNull(TestHost.next(servers));
        assertEquals("Invalid result.", ShadowToast.getTextOfLatestToast());
    }
}
