/*
 * Robolectric tests drive the compact series screens from start to finish in a landscape TV
 * configuration. They sign in with a playlist, pick a category in the series list and open the
 * first series, then either switch seasons and start an episode or recreate the detail screen.
 * Each step that starts a screen is followed by TestHost.next, which takes the queued intent, and
 * TestHost.start, which launches it. TestHost.settle lets loading finish before the view tree is
 * read, so the assertions depend on that order.
 */
package com.garmenix.stb.vcompact.activity.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.view.View;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compact view: series of a category, its details and seasons from get_series_info, the episodes of a season, play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactSeriesSeasonsTest {
    @Test
    public void seriesDetailsSeasonEpisodesAndPlay() throws Exception {
        TestHost.signInWithPlaylist();
        SeriesActivity list = TestHost.start(SeriesActivity.class, new Intent());
        GridView categories = list.findViewById(R.id.gridCategories);
        TestHost.clickCategory(categories, "Drama Series");
        TestHost.settle(1500);
        GridView grid = list.findViewById(R.id.gridStreams);
        // The Drama Series category holds exactly two series here, and the first grid child is the
        // one clicked next.
        assertEquals(2, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        SingleSeriesActivity series = TestHost.start(SingleSeriesActivity.class, TestHost.next(list));
        TestHost.settle(1000);
        String texts = TestHost.texts(series);
        assertTrue(texts, texts.contains("Families of a small port town"));
        assertTrue(texts, texts.contains("Season 1") && texts.contains("Season 2"));

        // The view carrying the season label need not handle clicks itself, so the loop climbs to
        // the first ancestor that has a click listener and clicks that row.
        View row = TestHost.withText(series.getWindow().getDecorView(), "Season 2");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        TestHost.settle(1000);
        texts = TestHost.texts(series);
        // One duration must be present and another absent, so the assertion fails if the list
        // still shows episodes other than the chosen season's.
        assertTrue(texts, texts.contains("00:43:00") && !texts.contains("00:44:00"));
        GridView episodes = series.findViewById(R.id.gridStreams);
        // Position 1 is the second episode of the season, and playlist index 1 below must hold its
        // stream, ending in 3022.mp4.
        episodes.performItemClick(episodes.getChildAt(1), 1, 1);
        TestHost.settle(300);
        assertEquals(PlayerEpisodesActivity.class.getName(), TestHost.next(series).getComponent().getClassName());
        assertTrue(((MediaRequest) PlayerActivity.playlist.get(1)).firstSegment().endsWith("/series/demo/demo/3022.mp4"));
    }

    @Test
    public void seriesScreenRecreatedForAConfigurationChangeKeepsItsSeries() throws Exception {
        TestHost.signInWithPlaylist();
        SeriesActivity list = TestHost.start(SeriesActivity.class, new Intent());
        ActivityController<SingleSeriesActivity> series = TestHost.openFirstItemScreen(list, "Drama Series", SingleSeriesActivity.class);
        // recreate puts the detail screen through a configuration-change restart, after which it
        // must not be finishing and must still show the same series and its seasons.
        series.recreate();
        TestHost.settle(1000);
        assertFalse(series.get().isFinishing());
        String texts = TestHost.texts(series.get());
        assertTrue(texts, texts.contains("Harborside") && texts.contains("Season 2"));
    }
}
