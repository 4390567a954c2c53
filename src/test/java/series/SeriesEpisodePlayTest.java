/*
 * Checks watch progress and episode playback in the classic view. A history entry is written to
 * the backend first, then the series page reads it for its season grid and shows a progress bar
 * and a resume button. The test then builds the episode player from the intent the page started
 * and presses next and previous. The order matters: the history must exist before the series is
 * opened, and the player is checked straight after it is built.
 */
package series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.jess.ui.TwoWayGridView;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import app.mediaview.MediaRequest;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: an episode shows its saved progress, resumes there, and the player moves through the season. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SeriesEpisodePlayTest {
    @Test
    public void episodeWithProgressResumesAndNextAndPreviousMoveThroughTheSeason() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("series");
        // The entry the episode player stores (season 2, episode 1: 600 of 2700 s).
        saveHistory("{\"series_id\":301,\"category_id\":\"20\",\"name\":\"Harborside\",\"episodes\":[{\"seasonNumber\":2,"
                + "\"episodeNumber\":1,\"episodeWatchedSeconds\":600,\"episodeTotalSeconds\":2700}]}");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        main.selectMenuItem("season_2", true);
        TestHost.settle(1000);
        GridView episodes = main.findViewById(R.id.gridStreams);
        android.widget.ProgressBar first = episodes.getChildAt(0).findViewById(R.id.watchingProgress);
        assertEquals(View.VISIBLE, first.getVisibility());
        // The bar shows the saved 600 watched seconds from the history entry.
        assertEquals(600, first.getProgress());
        // Episode 2 has no history entry, so its bar is hidden but still takes its space.
        assertEquals(View.INVISIBLE, episodes.getChildAt(1).findViewById(R.id.watchingProgress).getVisibility());

        episodes.performItemClick(null, 0, 0);
        TestHost.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView resume = dialog.findViewById(R.id.btnContinue);
        // The saved 600 s is shown as 00:10:00 (600 / 60 = 10 minutes).
        assertEquals("Watch From 00:10:00", resume.getText().toString());
        resume.performClick();
        TestHost.settle(300);
        // Resuming puts the saved 600 s into the start offset of the first playlist entry.
        assertEquals(600, ((MediaRequest) app.player.PlayerActivity.playlist.get(0)).startOffset);
        // Checked at once: the 2 s sample media ends soon and the player then moves on by itself.
        PlayerEpisodesActivity player = Robolectric.buildActivity(PlayerEpisodesActivity.class, TestHost.next(main)).setup().get();
        // The playing URL is built from the account's user and password and the episode's file.
        assertTrue(playing(player), playing(player).endsWith("/series/demo/demo/3021.mp4"));
        player.mediaView.findViewById(R.id.nextEpisode).performClick();
        // Next moves from 3021.mp4 to 3022.mp4, the following episode of season 2.
        assertTrue(playing(player), playing(player).endsWith("/series/demo/demo/3022.mp4"));
        player.mediaView.findViewById(R.id.prevEpisode).performClick();
        assertTrue(playing(player), playing(player).endsWith("/series/demo/demo/3021.mp4"));
    }

    private static String playing(PlayerEpisodesActivity player) {
        MediaRequest request = player.mediaView.getPlayingContent();
        // The player is identified by the first segment URL of the content now playing.
        return request.firstSegment();
    }

    private static void saveHistory(String entry) throws Exception {
        // The history is kept per account name and per content type, here series.
        TestHost.backend("PUT", "history/servers/" + App.instance.getCurrentAccount().name + "/series", entry);
    }
}
