/*
 * A Robolectric test favourites a movie from its detail and checks that a freshly started movies
 * screen lists it in the "fav" category. open walks the category adapter to the entry with a given
 * id and clicks it, so each id used must be present in the list.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import com.garmenix.lib.api.model.SortedCategory;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: the favourite button on a movie's detail stores it, and the movies' favourites category then lists it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubMovieFavouriteTest {
    @Test
    public void favouriteButtonOnAMovieAddsItToTheFavouritesCategory() throws Exception {
        TestHost.signInWithPlaylist();
        Intent intent = new Intent(App.instance, GeneralVodActivity.class).putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_VOD_LOADED");
        GeneralVodActivity hub = TestHost.start(GeneralVodActivity.class, intent);
        // The first card of category 10 is the movie that gets favourited.
        open(hub, "10");
        GridView grid = hub.findViewById(R.id.gridStreams);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestHost.settle(1500);
        TestHost.shown(hub.getWindow().getDecorView(), R.id.btnFavorite).performClick();
        TestHost.settle(1500);

        // The first screen is finished, so the second instance loads its categories anew instead
        // of reusing this one's state.
        hub.finish();

        GeneralVodActivity again = TestHost.start(GeneralVodActivity.class, intent);   // the movies screen opened anew
        open(again, "fav");
        grid = again.findViewById(R.id.gridStreams);
        // Exactly one movie was added, so the fav category shows one card.
        assertEquals(1, grid.getCount());
        assertTrue(TestHost.texts(again), TestHost.texts(again).contains("The Copper Key"));
    }

    /** Clicks the category of that id in the category list. */
    private static void open(GeneralVodActivity hub, String id) {
        ListView categories = hub.findViewById(R.id.listCategory);
        // The search runs from index 0 with no upper bound, so the id must be in the adapter.
        int i = 0;
        while (!((SortedCategory) categories.getAdapter().getItem(i)).getCategoryId().equals(id)) i++;
        categories.performItemClick(categories.getChildAt(i), i, i);
        TestHost.settle(1500);
    }
}
