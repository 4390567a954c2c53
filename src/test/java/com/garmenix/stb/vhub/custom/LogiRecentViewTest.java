/*
 * Records three plays of two channels and opens the hub main screen. Its recently-watched row must
 * show each channel once, with the most recently watched first.
 */
package com.garmenix.stb.vhub.custom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.garmenix.lib.api.model.IBaseHistory;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;
import com.calroria.xtream.api.model.IBaseStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** History in the hub view: the recently-watched row lists what was watched, newest first (its own history paths). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LogiRecentViewTest {
    @Test
    public void rowListsWatchedChannelsNewestFirst() {
        TestHost.classicWithPlaylist();
        TestHost.watched(101, "Harbor News 24");
        TestHost.watched(104, "Racing Lane TV");
        // Watching channel 101 again makes it the newest, while the row still holds two items, not
        // three.
        TestHost.watched(101, "Harbor News 24");

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        LogiRecentView row = hub.recentView;
        // Switches the row to live history before waiting for it to fill.
        row.showLive();
        TestHost.waitFor(() -> row.recentItemsLayout.getChildCount() == 2, 6000);
        // Each item's tag is its history entry, so names are read from the tags rather than from
        // the view text.
        assertEquals("Harbor News 24", ((IBaseHistory) row.recentItemsLayout.getChildAt(0).getTag()).getName());
        assertEquals("Racing Lane TV", ((IBaseHistory) row.recentItemsLayout.getChildAt(1).getTag()).getName());

    }
}
