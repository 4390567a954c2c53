/*
 * Tests the clear-history page of the compact SettingsActivity against the backend.
 * openClearHistory signs in, adds a playlist and makes it current through the hub settings screen,
 * then opens the clear_history menu entry. The first test seeds one live and one movie history
 * entry through the backend and clears each by a chosen period. The second, with no playlist
 * selected, expects only a toast. history returns how many entries the backend holds for a type.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.garmenix.stb.App;
import com.google.gson.JsonParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Clear history in the compact settings: by type and period, on the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ClearHistoryTest {
    @Test
    public void clearingAllLiveLeavesTheMoviesHistory() throws Exception {
        SettingsActivity settings = openClearHistory();
        // The current account's name is the server key in the history URLs, so openClearHistory
        // must have selected a playlist first.
        String server = App.instance.getCurrentAccount().name;
        // Seeding goes straight to the backend with PUT, so the app's own history writing plays no
        // part.
        TestHost.backend("PUT", "history/servers/" + server + "/live-streams", "{\"stream_id\":1,\"name\":\"News 1\"}");
        TestHost.backend("PUT", "history/servers/" + server + "/vod-streams", "{\"stream_id\":101,\"name\":\"Film\"}");

        settings.findViewById(R.id.layoutClearLive).findViewById(R.id.btnAll).performClick();
        TestHost.settle(1500);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // Clearing live for all time must empty live history (0 entries) and leave the movie entry
        // (1).
        assertEquals(0, history(server, "live-streams"));
        assertEquals(1, history(server, "vod-streams"));

        // The movie entry was added moments earlier, so the hour period covers it and the count
        // drops to 0.
        settings.findViewById(R.id.layoutClearMovies).findViewById(R.id.btnHour).performClick();
        TestHost.settle(1500);
        assertEquals(0, history(server, "vod-streams"));
    }

    @Test
    public void withoutAPlaylistNothingIsSent() {
        // No playlist is added or selected before the settings screen opens.
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        settings.menuContainer.findViewWithTag("clear_history").performClick();
        TestHost.settle(500);
        settings.findViewById(R.id.layoutClearSeries).findViewById(R.id.btnDay).performClick();
        // The toast is read without settling, so it must appear synchronously on the click.
        assertEquals("please select a server", ShadowToast.getTextOfLatestToast());
    }

    /** Signs in, makes the playlist current from the hub's playlist page, then opens clear history. */
    private static SettingsActivity openClearHistory() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        com.garmenix.stb.vhub.activity.SettingsActivity hub =
                TestHost.start(com.garmenix.stb.vhub.activity.SettingsActivity.class, new Intent());
        // Fixed positions are used: 6 in the hub sidebar and 1 in listServers, so a change in
        // either list's order breaks this helper.
        hub.sidebarList.performItemClick(null, 6, 6);
        TestHost.settle(1500);
        ListView servers = hub.findViewById(R.id.listServers);
        servers.performItemClick(null, 1, 1);
        TestHost.settle(1500);
        // The compact settings screen is started only after the playlist has been made current.
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        settings.menuContainer.findViewWithTag("clear_history").performClick();
        TestHost.settle(500);
        return settings;
    }

    private static int history(String server, String type) throws Exception {
        // The reply is parsed as a JSON array and its size returned; a reply that is not an array
        // throws.
        return JsonParser.parseString(TestHost.backend("GET", "history/servers/" + server + "/" + type, null))
                .getAsJsonArray().size();
    }
}
