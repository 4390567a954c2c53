/*
 * A Robolectric test follows a hub series into its seasons screen and plays the second episode of
 * season 2. TestHost.watchPastAMinute runs the episode player with the intent the seasons screen
 * queued. After that, the episode list must show a visible progress bar on the played row only.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: back from the episode player left past a minute, the seasons screen's episode list shows the saved progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubEpisodeProgressTest {
    @Test
    public void positionSavedByThePlayerShowsOnTheEpisodeList() throws Exception {
        TestHost.signInWithPlaylist();
        GeneralVodActivity hub = TestHost.openHubItem("ACTION_SIMPLE_SERIES_LOADED", "Drama Series");
        hub.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        SeriesSeasonsActivity seasons = TestHost.start(SeriesSeasonsActivity.class, TestHost.next(hub));
        TestHost.withText(seasons.seasonsLayout, "Season 2 (2 episodes)").performClick();
        TestHost.settle(1500);
        seasons.episodesList.performItemClick(seasons.episodesList.getChildAt(1), 1, 1);
        TestHost.settle(300);

        TestHost.watchPastAMinute(PlayerEpisodesActivity.class, TestHost.next(seasons));

        // The list is measured and laid out by hand at a fixed size, so its rows exist as children
        // and getChildAt returns rows bound to the saved progress.
        seasons.episodesList.measure(0, 0);
        seasons.episodesList.layout(0, 0, 800, 1000);
        ProgressBar second = seasons.episodesList.getChildAt(1).findViewById(R.id.watchingProgress);
        assertEquals(View.VISIBLE, second.getVisibility());
        // The episode watched past a minute needs a progress value of at least 65. The failure
        // message shows the actual value.
        assertTrue(String.valueOf(second.getProgress()), second.getProgress() >= 65);
        // The first episode was never played, so its bar must be INVISIBLE.
        assertEquals(View.INVISIBLE, seasons.episodesList.getChildAt(0).findViewById(R.id.watchingProgress).getVisibility());
    }
}
