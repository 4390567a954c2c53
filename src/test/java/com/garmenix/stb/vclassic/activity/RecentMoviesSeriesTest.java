/*
 * Tests the classic view's "recent" category for movies, then for series, after a sign-in with a
 * playlist and a seeded watch history. openRecent switches the menu and waits for a new category
 * strip and for the first category's streams. It then clicks the category whose id is "recent" and
 * returns the listed names joined with semicolons. The test clicks grid position 1 and expects
 * that item's description, with the first entry's name gone.
 */
package com.garmenix.stb.vclassic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.lib.api.model.SortedCategory;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Classic view: the movies and series screens' "recent" category lists the backend's history, newest first; a row opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RecentMoviesSeriesTest {
    @Test
    public void recentListsWatchedMoviesAndSeriesNewestFirstAndOpensOne() throws Exception {
        TestHost.signInWithPlaylist();
        TestHost.watchedMoviesAndSeries();
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, new Intent());

        // Position 1 is the second, older entry; the name check below shows the grid was replaced
        // by that item's page.
        assertEquals("Northbound Train;Paper Lanterns;", openRecent(main, "movies"));
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 1, 1);
        TestHost.settle(1500);
        String shown = TestHost.texts(main);
        assertTrue(shown, shown.contains("Three sisters reopen") && !shown.contains("Northbound"));

        assertEquals("Night Shift Diaries;Harborside;", openRecent(main, "series"));
        ((GridView) main.findViewById(R.id.gridStreams)).performItemClick(null, 1, 1);
        TestHost.settle(1500);
        shown = TestHost.texts(main);
        assertTrue(shown, shown.contains("Families of a small port town") && !shown.contains("Night Shift"));
    }

    /** Opens the menu's screen, clicks its "recent" category and returns the names it lists. */
    private static String openRecent(MainClassicViewActivity main, String menu) {
        // The old category view is kept so the wait can tell when selectMenuItem has put in a new
        // one.
        android.view.View before = main.findViewById(R.id.twowayCategory);
        main.selectMenuItem(menu, true);
        // Waits up to 5000 ms for a different view that holds more than three categories.
        TestHost.waitFor(() -> main.findViewById(R.id.twowayCategory) != before
                && ((TwoWayGridView) main.findViewById(R.id.twowayCategory)).getCount() > 3, 5000);
        TwoWayGridView categories = main.findViewById(R.id.twowayCategory);
        GridView grid = main.findViewById(R.id.gridStreams);
        // The screen opens its first category without a click, so the grid must fill before
        // "recent" is chosen.
        TestHost.waitFor(() -> grid.getCount() > 0, 3000);   // the first category, opened on its own
        // These names let the wait below detect the switch: the grid must list something different
        // from the first category.
        String first = TestHost.names(grid.getAdapter());
        int recent = 0;
        while (!"recent".equals(((SortedCategory) categories.getItemAtPosition(recent)).getCategoryId())) recent++;
        categories.performItemClick(null, recent, recent);
        // Waits up to 3000 ms for a non-empty grid whose names differ from the first category's
        // names.
        TestHost.waitFor(() -> grid.getCount() > 0 && !TestHost.names(grid.getAdapter()).equals(first), 3000);
        return TestHost.names(grid.getAdapter());
    }
}
