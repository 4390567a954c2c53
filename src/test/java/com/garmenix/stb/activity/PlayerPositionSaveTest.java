/*
 * Watches a movie and an episode past a minute through the classic view, then reads the backend's
 * history for the current account. For the movie, it also checks that watching again offers a
 * resume point and starts the player at that offset. For the episode, it checks that a single
 * history entry carries the season and episode numbers, and that the episode list shows progress
 * on that episode only.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The players save the watched position (seconds, past a minute) to the backend's history when the user leaves them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerPositionSaveTest {
    @Test
    public void movieLeftPastAMinuteIsSavedAndOfferedAsWatchFrom() throws Exception {
        MainClassicViewActivity main = TestHost.openClassic("movies");
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 0, 0);
        TestHost.settle(2000);
        main.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        TestHost.watchPastAMinute(PlayerVodActivity.class, TestHost.next(main));
        // History is read per account, by the current account's name, under vod-streams for
        // movies.
        String history = TestHost.backend("GET", "history/servers/" + App.instance.getCurrentAccount().name + "/vod-streams", null);
        // Spaces are removed so the match holds whatever spacing the JSON uses.
        assertTrue(history, history.replace(" ", "").contains("\"stream_id\":201"));

        main.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        TextView resume = ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue);
        // The label may read 00:01:05 to 00:01:07, allowing for how far past the minute the player
        // ran.
        assertTrue(resume.getText().toString(), resume.getText().toString().matches("Watch From 00:01:0[5-7]"));
        resume.performClick();
        TestHost.settle(300);
        assertEquals(PlayerVodActivity.class.getName(), TestHost.next(main).getComponent().getClassName());
        // startOffset is compared in seconds, so 65 matches the 00:01:05 shown on the button.
        assertTrue(((MediaRequest) PlayerActivity.playlist.get(0)).startOffset >= 65);
    }

    @Test
    public void episodeLeftPastAMinuteIsSavedAndShownOnTheEpisodeList() throws Exception {
        // Index 1 in season 2 is the second episode, which is why history must show episodeNumber
        // 2.
        MainClassicViewActivity main = TestHost.openClassicEpisode("season_2", 1);
        TestHost.watchPastAMinute(PlayerEpisodesActivity.class, TestHost.next(main));
        String history = TestHost.backend("GET", "history/servers/" + App.instance.getCurrentAccount().name + "/series", null);
        assertTrue(history, history.replace(" ", "").contains("\"seasonNumber\":2,\"episodeNumber\":2"));
        // One entry: the save the player's release makes on the way out keeps the season too.
        assertEquals(history, 1, history.split("episodeNumber").length - 1);

        // Back on the season's list, the second episode shows the saved progress.
        GridView episodes = main.findViewById(R.id.gridStreams);
        // Child 1 of the grid is the episode just watched.
        ProgressBar second = episodes.getChildAt(1).findViewById(R.id.watchingProgress);
        assertEquals(View.VISIBLE, second.getVisibility());
        // The bar must reach at least 65 after watching past a minute.
        assertTrue(String.valueOf(second.getProgress()), second.getProgress() >= 65);
        // INVISIBLE, not GONE: the first episode, never watched, keeps its slot but shows no bar.
        assertEquals(View.INVISIBLE, episodes.getChildAt(0).findViewById(R.id.watchingProgress).getVisibility());
    }
}
