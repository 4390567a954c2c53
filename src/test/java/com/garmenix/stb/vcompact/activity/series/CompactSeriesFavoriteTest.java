package com.garmenix.stb.vcompact.activity.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compact view: the favourite button on a series' screen stores it on the playlist's favourites and turns red; again removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactSeriesFavoriteTest {
    @Test
    public void favouriteButtonTogglesTheSeriesOnTheBackend() throws Exception {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        TestHost.selectPlaylist();
        SeriesActivity list = TestHost.start(SeriesActivity.class, new Intent());
        GridView categories = list.findViewById(R.id.gridCategories);
        int drama = 0;
        while (!((SortedCategory) categories.getAdapter().getItem(drama)).getName().equals("Drama Series")) drama++;
        categories.performItemClick(categories.getChildAt(drama), drama, drama);
        TestHost.settle(1500);
        GridView grid = list.findViewById(R.id.gridStreams);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        SingleSeriesActivity series = TestHost.start(SingleSeriesActivity.class, TestHost.next(list));
        ImageView favourite = series.findViewById(R.id.btnFavorite);
        assertEquals(R.drawable.ic_favorite_white, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        favourite.performClick();
        TestHost.settle(1500);
        assertTrue(favourites(), favourites().contains("\"series_id\":301"));
        assertEquals(R.drawable.ic_favorite_red, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        favourite.performClick();
        TestHost.settle(1500);
        assertEquals("[]", favourites());
        assertEquals(R.drawable.ic_favorite_white, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    private static String favourites() throws Exception {
        return TestHost.backend("GET", "favorites/servers/" + App.instance.getCurrentAccount().name + "/series", null).replace(" ", "");
    }
}
