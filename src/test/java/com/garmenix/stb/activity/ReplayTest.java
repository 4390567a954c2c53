/*
 * Follows the classic main screen's Replay entry through to catch-up playback. The replay screen
 * must list the categories and only channels that have an archive. Selecting the channel must
 * preview its live stream and fill its EPG, and selecting a finished programme must open the
 * catch-up player with a timeshift URL. Started intents are read from TestHost's queue, and each
 * screen is started explicitly with them.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import com.calroria.xtream.api.model.Epg;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;

/** Replay (classic menu "Replay"): categories, their channels with archive, a channel's EPG, catch-up of a programme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ReplayTest {
    @Test
    public void replayListsArchivedChannelsAndPlaysAProgrammesTimeshift() throws Exception {
        TestHost.signInWithPlaylist();
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, new Intent());
        while (TestHost.next(main) != null) {
            // activities started before (the sign-in's) are not this screen's
        }
        // Menu entries are matched by their view tag, not their position; each child tagged replay
        // is clicked.
        for (int i = 0; i < main.menuLayout.getChildCount(); i++) {
            if ("replay".equals(main.menuLayout.getChildAt(i).getTag())) main.menuLayout.getChildAt(i).performClick();
        }
        Intent next = TestHost.next(main);
        assertEquals(ReplayActivity.class.getName(), next.getComponent().getClassName());
        ReplayActivity replay = TestHost.start(ReplayActivity.class, next);
        TestHost.settle(1500);
        String texts = TestHost.texts(replay);
        assertTrue(texts, texts.contains("News\n") && texts.contains("Kids\n"));
        // News holds three channels; only Harbor News 24 has an archive
        assertEquals(1, replay.streamAdapter.getCount());
        assertTrue(texts, texts.contains("Harbor News 24\n") && !texts.contains("Metro Morning"));

        click(replay.streamList, 0);
        for (int i = 0; i < 50 && replay.epgAdapter.getCount() == 0; i++) TestHost.settle(100);
        // The live preview URL, ending in the stream id and an HLS extension, shows the channel
        // played before any programme was picked.
        assertTrue(replay.mediaView.currentUrl, replay.mediaView.currentUrl.endsWith("/live/demo/demo/101.m3u8"));
        int past = 0;
        // Advances past items airing now or starting later than now, landing on the first finished
        // one.
        while (((Epg) replay.epgAdapter.getItem(past)).isNowPlaying()
                || ((Epg) replay.epgAdapter.getItem(past)).getStartDate().after(new java.util.Date())) past++;
        click(replay.epgGrid, past);
        next = TestHost.next(replay);
        assertEquals(PlayerCatchupActivity.class.getName(), next.getComponent().getClassName());
        // The catch-up player takes its media from the static PlayerActivity.playlist, so the
        // first entry's first segment is the URL to check.
        String url = ((MediaRequest) PlayerActivity.playlist.get(0)).firstSegment();
        assertTrue(url, url.startsWith(TestHost.xtreamUrl() + "/timeshift/demo/demo/30/") && url.endsWith("/101.ts"));
    }

    /**
     * Simulates a tap with no child view, passing the position as both position and id.
     */
    private static void click(android.widget.AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }
}
