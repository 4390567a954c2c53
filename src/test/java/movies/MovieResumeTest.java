/*
 * Tests resume from the backend's watch history on the classic movies page. A history entry for
 * movie 201 is stored before the movie is opened. When the stored position is past a minute, Watch
 * opens a dialog offering Watch From that position or Start Over, and each choice sets the start
 * offset of the first playlist request. A position of a minute or less starts at zero without a
 * dialog, and a short run of the player must leave the stored entry as it was.
 */
package movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.jess.ui.TwoWayGridView;
import android.app.Dialog;
import com.garmenix.stb.activity.PlayerVodActivity;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: a position stored in the backend's history is offered as "Watch From"; start over starts at 0. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MovieResumeTest {
    @Test
    public void savedPositionIsOfferedAsWatchFromAndStartOverStartsAtZero() throws Exception {
        // The playlist must be current before saveHistory runs, because the path uses the current
        // account and the token from sign-in.
        MainClassicViewActivity main = TestHost.openClassic("movies");
        // The history entry a player stores on close (seconds; the sample media here is 2 s long).
        saveHistory("{\"stream_id\":201,\"category_id\":\"10\",\"name\":\"The Copper Key\",\"is_adult\":0,"
                + "\"watchedMilliSeconds\":125,\"totalMillSeconds\":6730}");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        main.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView resume = dialog.findViewById(R.id.btnContinue);
        // 125 seconds is 2 minutes and 5 seconds, shown as hours:minutes:seconds, 00:02:05.
        assertEquals("Watch From 00:02:05", resume.getText().toString());
        resume.performClick();
        TestHost.settle(300);
        assertEquals(PlayerVodActivity.class.getName(), TestHost.next(main).getComponent().getClassName());
        // The start offset is the stored 125 unchanged, so it is in seconds too.
        assertEquals(125, ((MediaRequest) PlayerActivity.playlist.get(0)).startOffset);

        // The same details screen is used again, and Watch asks once more.
        main.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStartOver).performClick();
        TestHost.settle(300);
        assertEquals(PlayerVodActivity.class.getName(), TestHost.next(main).getComponent().getClassName());
        // Start Over passes an offset of 0 even though the history still holds 125.
        assertEquals(0, ((MediaRequest) PlayerActivity.playlist.get(0)).startOffset);
    }

    @Test
    public void aMinuteOrLessStartsAtZeroWithoutAskingAndAShortWatchIsNotSaved() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("movies");
        // 60 is exactly one minute, which counts as a minute or less.
        saveHistory("{\"stream_id\":201,\"category_id\":\"10\",\"name\":\"The Copper Key\",\"is_adult\":0,"
                + "\"watchedMilliSeconds\":60,\"totalMillSeconds\":6730}");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        main.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        // No dialog appears, so the player's intent is already queued.
        Intent play = TestHost.next(main);
        assertEquals(PlayerVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, ((MediaRequest) PlayerActivity.playlist.get(0)).startOffset);

        // The 2 s sample plays and the player closes: nothing under a minute goes to the history.
        org.robolectric.android.controller.ActivityController<PlayerVodActivity> player =
                org.robolectric.Robolectric.buildActivity(PlayerVodActivity.class, play).setup();
        // One second of looper time lets the short sample play before the player is closed.
        TestHost.settle(1000);
        player.get().finish();
        // finish followed by pause, stop and destroy drives the player through its full close
        // path.
        player.pause().stop().destroy();
        TestHost.settle(1000);
        // The entry still holds the stored 60, so the close did not overwrite it.
        assertTrue(history(), history().contains("\"watchedMilliSeconds\":60"));
    }

    private static String history() throws Exception {
        // Spaces are stripped so that matches on the JSON do not depend on formatting.
        return TestHost.backend("GET", "history/servers/" + App.instance.getCurrentAccount().name + "/vod-streams", null).replace(" ", "");
    }

    private static void saveHistory(String entry) throws Exception {
        // The reply is ignored. An error status still fails the test, because HttpURLConnection's
        // getInputStream throws for it.
        TestHost.backend("PUT", "history/servers/" + App.instance.getCurrentAccount().name + "/vod-streams", entry);
    }
}
