/*
 * Checks that a long press on the first search result for orchard adds that channel to the live
 * favourites, and that a second long press on the same result removes it. After each press the
 * test polls StreamSyncHelper.liveStreams for up to five seconds until it becomes non-empty or
 * empty. Between the two presses the live screen is opened on the fav category and its list is
 * compared by name.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import com.garmenix.stb.App;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Favourites in the compact view: a channel long-pressed in the search is listed in the live screen's "fav" category; a second long press removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveFavoritesTest {
    @Test
    public void longPressedChannelIsListedUnderFavourites() {
        TestHost.classicWithPlaylist();
        SearchActivity search = TestHost.start(SearchActivity.class, new Intent());
        search.searchInput.setText("orchard");
        // The grid fills only after the search runs, so this polls for up to 5000 ms instead of
        // reading it straight away.
        TestHost.waitFor(() -> search.streamGrid.getAdapter().getCount() > 0, 5000);
        // The listener is called directly with a null view, position 0 and id 0, so it must not
        // depend on the clicked view.
        search.streamGrid.getOnItemLongClickListener().onItemLongClick(search.streamGrid, null, 0, 0);
        TestHost.waitFor(() -> !app.stream.StreamSyncHelper.liveStreams.isEmpty(), 5000);

        // Set before the live screen starts so that it opens on the favourites category.
        App.instance.pendingCategoryId = "fav";
        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, new Intent());
        TestHost.waitFor(() -> live.streamAdapter != null && live.streamAdapter.getCount() > 0, 6000);
        // The expected string holds exactly one name with its trailing semicolon, so a second
        // favourite would fail it.
        assertEquals("Cartoon Orchard;", TestHost.names(live.streamAdapter));

        // a second long press removes it again
        search.streamGrid.getOnItemLongClickListener().onItemLongClick(search.streamGrid, null, 0, 0);
        TestHost.waitFor(() -> app.stream.StreamSyncHelper.liveStreams.isEmpty(), 5000);
        assertEquals(0, app.stream.StreamSyncHelper.liveStreams.size());
    }
}
