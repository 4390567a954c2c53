/*
 * Tests that the compact movies and series screens open on the "recent" category, listing the
 * seeded history newest first, and that the second row opens a detail screen with that item's
 * text. openSecondRecent starts the list screen, waits for the grid, and checks the first
 * category's id and the joined names. It clicks row 1, then walks the started intents until it
 * finds the one for the detail class, and starts it.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;
import com.garmenix.stb.vcompact.activity.movies.SingleMovieActivity;
import com.garmenix.stb.vcompact.activity.series.SeriesActivity;
import com.garmenix.stb.vcompact.activity.series.SingleSeriesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compact view: the movies and series screens open on "recent", the backend's history newest first; a row opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactRecentMoviesSeriesTest {
    @Test
    public void recentListsWatchedMoviesAndSeriesNewestFirstAndOpensOne() throws Exception {
        TestHost.signInWithPlaylist();
        TestHost.watchedMoviesAndSeries();

        // Row 1 is the second name, so Paper Lanterns for movies and Harborside for series, the
        // older entry in each list.
        Activity movie = openSecondRecent(MoviesActivity.class, SingleMovieActivity.class, "Northbound Train;Paper Lanterns;");
        assertTrue(TestHost.texts(movie), TestHost.texts(movie).contains("Three sisters reopen"));
        Activity series = openSecondRecent(SeriesActivity.class, SingleSeriesActivity.class, "Night Shift Diaries;Harborside;");
        assertTrue(TestHost.texts(series), TestHost.texts(series).contains("Families of a small port town"));
    }

    /** Starts the screen, checks its first category is "recent" listing the expected names, and opens the second row. */
    private static Activity openSecondRecent(Class<? extends Activity> screen, Class<? extends Activity> detail, String expected) {
        Activity list = TestHost.start(screen, new Intent());
        GridView categories = list.findViewById(R.id.gridCategories);
        GridView grid = list.findViewById(R.id.gridStreams);
        // Waits up to 3000 ms because the grid fills after the screen has started.
        TestHost.waitFor(() -> grid.getCount() > 0, 3000);
        // The strip's first category must be "recent", the one the screen opened on.
        assertEquals("recent", ((SortedCategory) categories.getItemAtPosition(0)).getCategoryId());
        assertEquals(expected, TestHost.names(grid.getAdapter()));
        // The real child view is passed along with position 1, so a listener that reads the
        // clicked view finds one.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = TestHost.next(list);
        while (next != null && !next.getComponent().getClassName().equals(detail.getName())) next = TestHost.next(list);
        return TestHost.start(detail, next);
    }
}
