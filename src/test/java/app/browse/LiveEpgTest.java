/*
 * Tests of the programme guide on the classic Live TV screen. A channel click in the streams grid
 * starts the EPG fetch, and the test waits a fixed time before reading the screen text, the EPG
 * adapter and the status view. The second test loads programmes for one channel first, so it can
 * show that choosing a channel without an EPG id clears them.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.calroria.xtream.api.model.Epg;

/** Classic Live TV: the selected channel's programmes from the Xtream server, shown with their times. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveEpgTest {
    @Test
    public void selectedChannelsProgrammesAreShownWithTimes() throws Exception {
        TestHost.signInWithPlaylist();
        LiveFragment live = TestHost.openLive();
        // Position 0 is the first channel. The 2500 ms settle covers the programme request to the
        // Xtream server.
        live.streamsGrid.performItemClick(null, 0, 0);
        TestHost.settle(2500);
        String texts = TestHost.texts(live.i());
        assertTrue(texts, texts.contains("Market Watch\n") && texts.contains("Weather Desk\n"));
        // The (?s) flag lets . match newlines, so a line of the form 12:00 - 13:30 can sit
        // anywhere in the text.
        assertTrue(texts, texts.matches("(?s).*\\d\\d:\\d\\d - \\d\\d:\\d\\d\n.*"));
        // At least two entries are needed for getItem(1) below and for the order check.
        assertTrue(live.epgAdapter.getCount() > 1);
        // newest first
        Epg first = (Epg) live.epgAdapter.getItem(0);
        Epg second = (Epg) live.epgAdapter.getItem(1);
        // A strictly later start for item 0 shows the list runs in descending start time.
        assertTrue(first.getStartDate().after(second.getStartDate()));
    }

    @Test
    public void channelWithoutEpgIdSaysSoAndClearsThePreviousProgrammes() throws Exception {
        TestHost.signInWithPlaylist();
        LiveFragment live = TestHost.openLive();
        // The first channel is loaded before the one at position 2, so that the "Market Watch"
        // check below proves old programmes were removed, not merely never shown.
        live.streamsGrid.performItemClick(null, 0, 0);
        TestHost.settle(2500);
        live.streamsGrid.performItemClick(null, 2, 2);
        TestHost.settle(1500);
        assertEquals("No EPG available", live.epgStatusView.getText().toString());
        assertEquals(0, live.epgAdapter.getCount());
        assertFalse(TestHost.texts(live.i()).contains("Market Watch"));
    }
}
