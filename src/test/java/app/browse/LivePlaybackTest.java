/*
 * Playback tests for the classic Live TV screen. The LIVE_FORMAT preference and channel clicks
 * decide the URL that the embedded MediaView plays. The first click on a channel plays it and
 * records it in the backend history. A second click on the same channel switches to full screen,
 * and the ratio button then steps through aspect ratios. Other tests wait on the media3 player
 * state for HLS and for a format the server does not serve. The last test types a channel number
 * with key events.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import app.xtream.store.Account;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import android.app.Dialog;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.robolectric.shadows.ShadowDialog;
import ui.dialog.ChannelNumberDialog;

/** Classic Live TV: playing a channel in the embedded MediaView, full screen, aspect ratio, history, channel number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LivePlaybackTest {
    @Test
    public void firstClickPlaysInTheLiveFormatSecondGoesFullScreenAndTheChannelIsSavedToHistory() throws Exception {
        Account account = TestHost.signInWithPlaylist();
        // The format is stored before the fragment opens so that the fragment reads it. With "2"
        // the URL ends in .ts (see below), and with "3" in .mpd.
        App.instance.getSettings().sharedPreferences.edit().putString("LIVE_FORMAT", "2").commit();
        LiveFragment live = TestHost.openLive();

        live.streamsGrid.performItemClick(null, 0, 0);
        TestHost.settle(1500);
        // The URL has the shape base/live/user/pass/streamId.format, with the demo credentials and
        // stream 101.
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/101.ts", live.mediaView.currentUrl);
        assertNotNull(live.mediaView.player);
        assertFalse(live.mediaView.fullScreen);
        // History is read back from the backend under the account name as the server id. This
        // shows the play call saved stream 101.
        String history = TestHost.backend("GET", "history/servers/" + account.name + "/live-streams", null);
        assertTrue(history, history.contains("\"stream_id\":101"));

        // Clicking the channel that is already playing switches to full screen instead of
        // restarting it.
        live.streamsGrid.performItemClick(null, 0, 0);
        TestHost.settle(700);
        assertTrue(live.mediaView.fullScreen);

        // The start index comes from the current ratio, so the test does not depend on the initial
        // value. Four clicks wrap around the list: for example, with at = 1 the expected indices
        // are 2, 3, 0 and then 1 again.
        java.util.List<Float> cycle = java.util.List.of(0f, 4f / 3f, 16f / 9f, 21f / 9f);
        int at = cycle.indexOf(live.mediaView.getAspectRatio());
        for (int i = 1; i <= 4; i++) {
            live.getView().findViewById(R.id.btnRatio).performClick();
            assertEquals(cycle.get((at + i) % 4), live.mediaView.getAspectRatio(), 0.001f);
        }
    }

    @Test
    public void autoFormatPlaysTheAccountsFirstAllowedFormat() throws Exception {
        TestHost.signInWithPlaylist();
        LiveFragment live = TestHost.openLive();
        // No LIVE_FORMAT is set here. Channel 1 (stream 102) then plays as .m3u8, which is the
        // account's first allowed format.
        live.streamsGrid.performItemClick(null, 1, 1);
        // The test waits up to 3000 ms for the underlying player to reach STATE_READY, not just
        // for the player to exist.
        TestHost.waitFor(() -> live.mediaView.player != null && live.mediaView.player.real.getPlaybackState() == androidx.media3.common.Player.STATE_READY, 3000);
        // The HLS playlist plays as HLS: no error, no fallback to the .ts address.
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/102.m3u8", live.mediaView.currentUrl);
        assertEquals(null, live.mediaView.player.real.getPlayerError());
        assertEquals(androidx.media3.common.Player.STATE_READY, live.mediaView.player.real.getPlaybackState());
    }

    @Test
    public void mpdFormatThatTheServerLacksEndsInAPlayerError() throws Exception {
        TestHost.signInWithPlaylist();
        App.instance.getSettings().sharedPreferences.edit().putString("LIVE_FORMAT", "3").commit();
        LiveFragment live = TestHost.openLive();
        live.streamsGrid.performItemClick(null, 0, 0);
        // The long timeout allows the player to give up on the .mpd address. The wait ends only
        // once a player error is reported.
        TestHost.waitFor(() -> live.mediaView.player != null && live.mediaView.player.real.getPlayerError() != null, 50000);
        assertEquals(TestHost.xtreamUrl() + "/live/demo/demo/101.mpd", live.mediaView.currentUrl);
        assertNotNull(live.mediaView.player.real.getPlayerError());
    }

    @Test
    public void typedChannelNumberPlaysThatChannel() throws Exception {
        // the dialog is one per process; a test is a new process
        ui.dialog.ChannelNumberDialog.instance = null;
        TestHost.signInWithPlaylist();
        LiveFragment live = TestHost.openLive();
        MainClassicViewActivity main = (MainClassicViewActivity) live.i();
        // A down event followed by an up event is one press of key 3, which opens the channel
        // number dialog showing the typed digit.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("3", ChannelNumberDialog.getInstance(main).channelView.getText().toString());
        // After 3500 ms the dialog has closed by itself and channel number 3 has played. In this
        // playlist that is stream 107, in the automatic .m3u8 format.
        TestHost.settle(3500);
        assertFalse(dialog.isShowing());
        assertTrue(live.mediaView.currentUrl, live.mediaView.currentUrl.endsWith("/live/demo/demo/107.m3u8"));
    }
}
