/*
 * Drives the compact live TV screen. The category grid lists pseudo-categories before the
 * playlist's categories and their counts, and choosing a category fills the channel grid. One
 * click on a channel plays it, and a second click goes full screen. Another test plays a channel,
 * finishes the screen, and expects a new instance to open on recent with that channel. A third
 * types a channel number and expects that position in the category to play. Categories and
 * channels are found by scanning adapters for an id or name, not by fixed positions.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.garmenix.lib.api.model.SortedCategory;

/** Compact Live TV: pseudo-categories first, then the playlist's with counts; a category's channels; play and full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveStreamsCompactTest {
    @Test
    public void categoriesWithCountsThenChannelsPlayAndGoFullScreen() throws Exception {
        TestHost.signInWithPlaylist();
        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, new Intent());
        TestHost.settle(1500);
        String texts = TestHost.texts(live);
        // The texts are compared as one newline-joined run, so order matters: the four
        // pseudo-categories come first, then each playlist category followed by its count, for
        // example News then 3.
        assertTrue(texts, texts.contains("Recently Watched\nFavorites\nAll\nRecently Added\nNews\n3\nSports\n2\nKids\n2\n"));

        int sports = 0;
        while (!((SortedCategory) live.adapter.getItem(sports)).getCategoryId().equals("2")) sports++;
        live.gridView.performItemClick(null, sports, sports);
        TestHost.settle(1500);
        texts = TestHost.texts(live);
        assertTrue(texts, texts.contains("Field Sports One\n") && texts.contains("Racing Lane TV\n"));

        // The second channel of Sports is clicked; the expected URL ends in its stream id 104 with
        // the m3u8 extension.
        live.streamsGrid.performItemClick(null, 1, 1);
        TestHost.settle(1000);
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/104.m3u8", live.mediaView.currentUrl);
        assertFalse(live.mediaView.fullScreen);
        // Clicking the same position again while it plays switches to full screen instead of
        // restarting playback.
        live.streamsGrid.performItemClick(null, 1, 1);
        TestHost.settle(700);
        assertTrue(live.mediaView.fullScreen);
    }

    @Test
    public void watchedChannelIsListedUnderRecentlyWatchedNextTime() throws Exception {
        TestHost.signInWithPlaylist();
        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, new Intent());
        int all = 0;
        while (!((SortedCategory) live.adapter.getItem(all)).getCategoryId().equals("all")) all++;
        live.gridView.performItemClick(null, all, all);
        TestHost.settle(1000);
        int cartoon = 0;
        while (!((com.calroria.xtream.api.model.SimpleLiveStream) live.streamAdapter.getItem(cartoon)).getName().equals("Cartoon Orchard")) cartoon++;
        live.streamsGrid.performItemClick(null, cartoon, cartoon);
        TestHost.settle(1000);
        // The screen is finished before a fresh instance starts, so the recent list must come from
        // state that outlives this activity instance.
        live.finish();

        live = TestHost.start(LiveStreamsActivity.class, new Intent());
        TestHost.settle(1000);
        // The new instance is expected to list recent first, and that category to hold only the
        // one channel watched above.
        assertEquals("recent", ((SortedCategory) live.adapter.getItem(0)).getCategoryId());
        assertEquals(1, live.streamAdapter.getCount());
        assertTrue(TestHost.texts(live).contains("Cartoon Orchard\n"));
    }

    @Test
    public void typedChannelNumberPlaysThatChannelOfTheList() throws Exception {
        // the dialog is one per process; a test is a new process
        ui.dialog.ChannelNumberDialog.instance = null;
        // The dialog's static instance has been reset just above, before sign-in, so getInstance
        // below builds one for this test.
        TestHost.signInWithPlaylist();
        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, new Intent());
        int news = 0;
        while (!((SortedCategory) live.adapter.getItem(news)).getCategoryId().equals("1")) news++;
        live.gridView.performItemClick(null, news, news);
        TestHost.settle(1000);
        // A key-down and key-up pair for digit 2 is dispatched, as a remote would send it.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_2));
        // The dialog shows the typed digit before any channel changes.
        assertEquals("2", ui.dialog.ChannelNumberDialog.getInstance(live).channelView.getText().toString());
        // After 3500 ms with no further keys, digit 2 is expected to play the second channel of
        // News, stream 102.
        TestHost.settle(3500);
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/102.m3u8", live.mediaView.currentUrl);
    }
}
