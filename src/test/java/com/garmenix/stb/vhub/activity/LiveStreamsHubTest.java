/*
 * Walks the hub live screen from its category list to one category's channels and on to the
 * player. The first click on a channel plays it in the small player, and a second click on the
 * same channel switches to full screen.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.garmenix.lib.api.model.SortedCategory;

/** Hub Live TV: pseudo-categories first, then the playlist's with counts; a category's channels; play and full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveStreamsHubTest {
    @Test
    public void categoriesWithCountsThenChannelsPlayAndGoFullScreen() throws Exception {
        TestHost.signInWithPlaylist();
        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, new Intent());
        TestHost.settle(1500);
        String texts = TestHost.texts(live);
        // Pseudo-categories carry no count. Each playlist category is followed by its count on its
        // own line, e.g. "News" then "(3)".
        assertTrue(texts, texts.contains("Recently Watched\nFavorites\nAll\nRecently Added\nNews\n(3)\nSports\n(2)\nKids\n(2)\n"));

        int kids = 0;
        while (!((SortedCategory) live.adapter.getItem(kids)).getCategoryId().equals("3")) kids++;
        live.listView.performItemClick(null, kids, kids);
        TestHost.settle(1500);
        texts = TestHost.texts(live);
        assertTrue(texts, texts.contains("Tiny Town Kids\n") && texts.contains("Cartoon Orchard\n"));

        live.streamList.performItemClick(null, 0, 0);
        TestHost.settle(1000);
        // The same position is clicked twice: the first click plays in the small player, the
        // repeat switches to full screen.
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/105.m3u8", live.player.currentUrl);
        assertFalse(live.player.fullScreen);
        live.streamList.performItemClick(null, 0, 0);
        TestHost.settle(700);
        assertTrue(live.player.fullScreen);
    }
}
