/*
 * Tests the favourite button in the compact view for a movie and then a series. toggle opens a
 * list screen and that category's first item through TestHost.openFirstItem. It presses
 * btnFavorite twice, checking after each press both the button's drawable resource and the current
 * playlist's favourites on the backend. favourites fetches that list with spaces removed, so JSON
 * can be matched as text.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import com.garmenix.stb.App;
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

/** Compact view: the favourite button on a movie's and on a series' screen stores it on the playlist's favourites and turns red; again removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactFavoriteTest {
    @Test
    public void favouriteButtonTogglesTheMovieAndTheSeriesOnTheBackend() throws Exception {
        TestHost.signInWithPlaylist();
        // Each call names the list and detail screens, the category to open, the backend
        // favourites type and a JSON fragment expected in the stored entry.
        toggle(MoviesActivity.class, SingleMovieActivity.class, "Action", "vod-streams", "\"stream_id\":201");
        toggle(SeriesActivity.class, SingleSeriesActivity.class, "Drama Series", "series", "\"series_id\":301");
    }

    /** Opens the category's first item from the list screen, presses its favourite button twice: stored, then removed. */
    private static void toggle(Class<? extends Activity> list, Class<? extends Activity> detail, String category, String type, String stored)
            throws Exception {
        Activity item = TestHost.openFirstItem(TestHost.start(list, new Intent()), category, detail);
        ImageView favourite = item.findViewById(R.id.btnFavorite);
        // getCreatedFromResId on the drawable's shadow gives the resource it was loaded from, so
        // the icon state is compared by id rather than pixels.
        assertEquals(R.drawable.ic_favorite_white, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        favourite.performClick();
        TestHost.settle(1500);
        // The fragment only has to appear somewhere in the list, so other fields of the stored
        // entry do not matter.
        assertTrue(favourites(type), favourites(type).contains(stored));
        assertEquals(R.drawable.ic_favorite_red, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        favourite.performClick();
        TestHost.settle(1500);
        // After the second press the list must be exactly empty, so the test assumes no other
        // favourites of this type exist.
        assertEquals("[]", favourites(type));
        assertEquals(R.drawable.ic_favorite_white, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    private static String favourites(String type) throws Exception {
        // Removing spaces lets fragments such as "stream_id":201 and the empty "[]" match however
        // the backend spaces its JSON.
        return TestHost.backend("GET", "favorites/servers/" + App.instance.getCurrentAccount().name + "/" + type, null).replace(" ", "");
    }
}
