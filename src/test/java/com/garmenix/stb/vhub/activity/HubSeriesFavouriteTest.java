/*
 * A Robolectric test toggles a series favourite from its hub detail. After each click it reads the
 * backend's series favourites for the current account and the heart drawable's resource id. The
 * first click must add series 301 and fill the heart; the second must leave an empty list and
 * restore the outline.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: the favourite button on a series' detail stores it on the playlist's favourites and fills the heart; again removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubSeriesFavouriteTest {
    @Test
    public void favouriteButtonTogglesTheSeriesOnTheBackend() throws Exception {
        TestHost.signInWithPlaylist();
        GeneralVodActivity hub = TestHost.openHubItem("ACTION_SIMPLE_SERIES_LOADED", "Drama Series");
        ImageView favourite = hub.findViewById(R.id.btnFavorite);
        // getCreatedFromResId gives the resource the drawable was made from, so the heart's state
        // is checked without comparing images.
        assertEquals(R.drawable.ic_favorite_outline, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        favourite.performClick();
        TestHost.settle(1500);
        // The failure message prints the whole list when the id is missing.
        assertTrue(favourites(), favourites().contains("\"series_id\":301"));
        assertEquals(R.drawable.ic_favorite_white, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        favourite.performClick();
        TestHost.settle(1500);
        assertEquals("[]", favourites());
        assertEquals(R.drawable.ic_favorite_outline, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    private static String favourites() throws Exception {
        // Spaces are removed so the checks don't depend on the backend's spacing. For example,
        // "series_id": 301 matches "series_id":301, and an empty list reads "[]".
        return TestHost.backend("GET", "favorites/servers/" + App.instance.getCurrentAccount().name + "/series", null).replace(" ", "");
    }
}
