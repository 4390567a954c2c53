/*
 * A Robolectric test stores one series and two live channels as favourites on the backend, then
 * opens the hub's series and live favourite sections through press. The series grid and the live
 * stream list are polled with waitFor until loaded, and their names are compared as
 * semicolon-joined strings. Playing the second channel and pressing its heart must drop it from
 * the stream sync cache and from the backend's list, while the other channel stays. Clicking the
 * favourites category again must then list only the remaining channel.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: the "seriesfav" and "livefav" nav-bar sections list the backend's favourites; a removed one leaves the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubLiveSeriesFavouritesTest {
    @Test
    public void seriesAndLiveFavouriteSectionsListTheBackendsAndARemovedChannelLeaves() throws Exception {
        // The account name is the server key in the backend's favourites path used further down.
        String server = TestHost.signInWithPlaylist().name;
        TestHost.favourite("series", "{\"series_id\":303,\"name\":\"Night Shift Diaries\",\"category_id\":\"20\"}");
        TestHost.favourite("live-streams", "{\"stream_id\":101,\"name\":\"Harbor News 24\",\"category_id\":\"1\",\"tv_archive\":0,\"is_adult\":0}");
        TestHost.favourite("live-streams", "{\"stream_id\":104,\"name\":\"Racing Lane TV\",\"category_id\":\"2\",\"tv_archive\":0,\"is_adult\":0}");

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        while (TestHost.next(hub) != null) { }   // the splash's own queued start
        GeneralVodActivity series = TestHost.start(GeneralVodActivity.class, press(hub, hub.navBar.btnSeriesFav));
        GridView grid = series.findViewById(R.id.gridStreams);
        // The test polls instead of settling for a fixed time because the grid fills later, and it
        // waits at most 3000 ms.
        TestHost.waitFor(() -> grid.getCount() > 0, 3000);
        assertEquals("Night Shift Diaries;", TestHost.names(grid.getAdapter()));

        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, press(hub, hub.navBar.btnLiveFav));
        // More than one row is awaited so that both channels are present before the names are
        // compared.
        TestHost.waitFor(() -> live.streamList.getCount() > 1, 3000);
        assertEquals("Harbor News 24;Racing Lane TV;", TestHost.names(live.streamList.getAdapter()));
        live.streamList.performItemClick(null, 1, 1);   // plays Racing Lane TV
        TestHost.settle(300);
        live.favoriteButton.performClick();             // its heart: a favourite, so it is removed
        // Both conditions are checked together, so the wait ends only once 104 has left the cache
        // while 101 is still in it.
        TestHost.waitFor(() -> !App.instance.getStreamSyncHelper().hasCachedStream(104, "LIVE")
                && App.instance.getStreamSyncHelper().hasCachedStream(101, "LIVE"), 3000);
        // The backend's list is read back directly, and an indexOf below zero means no entry
        // contains "Racing".
        assertTrue(TestHost.backend("GET", "favorites/servers/" + server + "/live-streams", null).indexOf("Racing") < 0);
        live.listView.performItemClick(null, 1, 1);     // the favourites category again
        // The count falling to one shows the category was reloaded without the removed channel.
        TestHost.waitFor(() -> live.streamList.getCount() == 1, 3000);
        assertEquals("Harbor News 24;", TestHost.names(live.streamList.getAdapter()));
    }

    /** Focuses a nav-bar button out of touch mode (as a remote's D-pad does), presses OK; returns the screen it starts. */
    private static Intent press(Activity activity, View button) {
        // Focus must be taken, otherwise the key press would not reach this button.
        assertTrue(button.requestFocusFromTouch());
        TestHost.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The intent queued by the press is handed back so the caller can start that screen.
        return TestHost.next(activity);
    }
}
