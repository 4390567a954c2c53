/*
 * Types a query into the search screen and checks the three sections. Each section the query
 * matches (live, movies, series) is filled, and each section without a match is hidden. Clearing
 * the text empties the sections and shows the empty view.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Search in the hub view: one query searches live, movies and series at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SearchActivityTest {
    @Test
    public void queryFillsTheSectionsItMatchesAndAnEmptyOneShowsNone() {
        TestHost.classicWithPlaylist();
        SearchActivity search = TestHost.start(SearchActivity.class, new Intent());
        // The mixed case checks that matching ignores case: "harBOR" finds "Harbor News 24" and
        // "Harborside" but no movie.
        search.searchInput.setText("harBOR");
        // Waits up to 6000 ms for results to appear after typing, and needs both filled sections
        // before checking.
        TestHost.waitFor(() -> search.seriesAdapter.getCount() > 0 && search.liveAdapter.getCount() > 0, 6000);
        assertEquals("Harbor News 24;", TestHost.names(search.liveAdapter));
        assertEquals("", TestHost.names(search.vodAdapter));
        assertEquals("Harborside;", TestHost.names(search.seriesAdapter));
        assertEquals(View.VISIBLE, search.seriesLayout.getVisibility());
        assertEquals(View.GONE, search.vodLayout.getVisibility());
        assertEquals(View.GONE, search.emptyLayout.getVisibility());

        search.searchInput.setText("");
        // 1600 ms lets the cleared query take effect before the sections are read.
        TestHost.settle(1600);
        assertEquals(0, search.liveAdapter.getCount() + search.seriesAdapter.getCount());
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());
    }
}
