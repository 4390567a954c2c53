/*
 * Robolectric tests that sign in with the test playlist, open the Live TV fragment and click
 * through its channel and EPG grids. The first test picks the first finished programme of channel
 * 0. It checks that the next activity is the catch-up player, that the first segment is a
 * timeshift URL whose start time matches the programme's start in London time, and that the player
 * plays that URL. The second test clicks an EPG row of channel 1 and expects no activity and a
 * toast. Clicks go through performItemClick, and TestHost.settle waits for the loads.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import com.calroria.xtream.api.model.Epg;
import com.garmenix.stb.activity.PlayerCatchupActivity;
import org.robolectric.shadows.ShadowToast;

/** Classic Live TV: an EPG item of a channel with archive opens the catch-up player on its timeshift URL. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CatchupTest {
    @Test
    public void pastProgrammeOfArchivedChannelPlaysItsTimeshiftUrl() throws Exception {
        TestHost.signInWithPlaylist();
        LiveFragment live = TestHost.openLive();
        live.streamsGrid.performItemClick(null, 0, 0);
        TestHost.settle(2500);
        // This loop skips the programme on air and any that start after now, leaving past at the
        // first programme that has already ended.
        int past = 0;
        while (((Epg) live.epgAdapter.getItem(past)).isNowPlaying()
                || ((Epg) live.epgAdapter.getItem(past)).getStartDate().after(new java.util.Date())) past++;
        Epg epg = (Epg) live.epgAdapter.getItem(past);
        live.epgGrid.performItemClick(null, past, past);

        Intent next = TestHost.next(live.i());
        assertEquals(PlayerCatchupActivity.class.getName(), next.getComponent().getClassName());
        String url = ((MediaRequest) PlayerActivity.playlist.get(0)).firstSegment();
        // The URL shape is base/timeshift/demo/demo/30/yyyy-MM-dd:HH-mm/101.ts. Only the base is
        // quoted literally; the date and time are matched as digits.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(TestHost.xtreamUrl() + "/timeshift/demo/demo/")
                + "30/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/101\\.ts"));
        // The HH-mm in the URL is the programme start in Europe/London time, so a start of 14:30
        // London gives ":14-30/".
        java.text.SimpleDateFormat serverTime = new java.text.SimpleDateFormat("HH-mm");
        serverTime.setTimeZone(java.util.TimeZone.getTimeZone("Europe/London"));
        assertTrue(url, url.contains(":" + serverTime.format(epg.getStartDate()) + "/"));

        // Starting the player with the intent that was captured shows it plays exactly the URL
        // that was built.
        PlayerCatchupActivity player = TestHost.start(PlayerCatchupActivity.class, next);
        assertEquals(url, player.mediaView.currentUrl);
        assertEquals("Harbor News 24", ((android.widget.TextView) player.mediaView.findViewById(R.id.vodName)).getText().toString());
    }

    @Test
    public void channelWithoutArchiveOpensNoPlayer() throws Exception {
        TestHost.signInWithPlaylist();
        LiveFragment live = TestHost.openLive();
        live.streamsGrid.performItemClick(null, 1, 1);
        // This polls up to 50 times, 100 ms apart, until channel 1's EPG has items.
        for (int i = 0; i < 50 && live.epgAdapter.getCount() == 0; i++) TestHost.settle(100);
        live.epgGrid.performItemClick(null, 1, 1);
        // No next activity means the click started no player.
        assertNull(TestHost.next(live.i()));
        assertEquals("No catch-up available for this channel", ShadowToast.getTextOfLatestToast());
    }
}
