/*
 * Opens the first Drama Series title, selects Season 2 and starts its second episode. It then lets
 * the episode player run past a minute. Back on the series screen, the second episode's progress
 * bar must be visible and at 65 or more. The grid is looked up again after playback rather than
 * reusing the earlier reference.
 */
package com.garmenix.stb.vcompact.activity.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compact view: back from the episode player left past a minute, the season's episode list shows the saved progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactEpisodeProgressTest {
    @Test
    public void positionSavedByThePlayerShowsOnTheEpisodeList() throws Exception {
        TestHost.signInWithPlaylist();
        SingleSeriesActivity series = TestHost.openFirstItem(TestHost.start(SeriesActivity.class, new Intent()), "Drama Series",
                SingleSeriesActivity.class);
        // The label is found by its text, then the loop below climbs to the nearest ancestor with
        // a click listener, because the label itself need not be clickable.
        View row = TestHost.withText(series.getWindow().getDecorView(), "Season 2");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        TestHost.settle(1000);
        GridView episodes = series.findViewById(R.id.gridStreams);
        // Position 1 is the second episode of the season.
        episodes.performItemClick(episodes.getChildAt(1), 1, 1);
        TestHost.settle(300);

        TestHost.watchPastAMinute(PlayerEpisodesActivity.class, TestHost.next(series));

        episodes = series.findViewById(R.id.gridStreams);
        // Row 1 of the refreshed grid is the episode started above.
        ProgressBar second = episodes.getChildAt(1).findViewById(R.id.watchingProgress);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertTrue(String.valueOf(second.getProgress()), second.getProgress() >= 65);
    }
}
