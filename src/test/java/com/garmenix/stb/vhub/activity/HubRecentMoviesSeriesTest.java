package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.lib.api.model.SortedCategory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: the movies and series sections open on "recent", the backend's history newest first; a card opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubRecentMoviesSeriesTest {
    @Test
    public void recentListsWatchedMoviesAndSeriesNewestFirstAndOpensOne() throws Exception {
        TestHost.signInWithPlaylist();
        TestHost.watchedMoviesAndSeries();

        String shown = openSecondRecent("ACTION_SIMPLE_VOD_LOADED", "Northbound Train;Paper Lanterns;");
        assertTrue(shown, shown.contains("Three sisters reopen") && !shown.contains("Northbound"));
        shown = openSecondRecent("ACTION_SIMPLE_SERIES_LOADED", "Night Shift Diaries;Harborside;");
        assertTrue(shown, shown.contains("Families of a small port town") && !shown.contains("Night Shift"));
    }

    /** Opens the section as the nav bar does, checks its first category lists the expected names, opens the second card. */
    private static String openSecondRecent(String type, String expected) {
        GeneralVodActivity section = TestHost.start(GeneralVodActivity.class, new Intent().putExtra("CATEGORY_TYPE", type));
        GridView grid = section.findViewById(R.id.gridStreams);
        TestHost.waitFor(() -> grid.getCount() > 0, 3000);
        assertEquals("recent", ((SortedCategory) section.adapter.getItem(0)).getCategoryId());
        assertEquals(expected, TestHost.names(grid.getAdapter()));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(1500);
        return TestHost.texts(section);
    }
}
