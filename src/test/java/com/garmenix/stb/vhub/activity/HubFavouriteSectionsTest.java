/*
 * A Robolectric test stores two movie favourites on the backend, starts the hub and presses its
 * movie-favourites nav button with the D-pad. The intent from that press must open
 * GeneralVodActivity. Once started, that screen's grid must list only the two stored titles and
 * not other movies of the playlist.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: the nav bar's "moviesfav" section lists the backend's movie favourites of this playlist. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubFavouriteSectionsTest {
    @Test
    public void moviesFavouritesButtonListsTheBackendsMovieFavourites() throws Exception {
        TestHost.signInWithPlaylist();
        // Each favourite is posted under the vod-streams kind as stream JSON with an id, a name
        // and a category. Categories 10 and 12 differ, so the section must gather favourites
        // across categories.
        TestHost.favourite("vod-streams", "{\"stream_id\":202,\"name\":\"Northbound Train\",\"category_id\":\"10\"}");
        TestHost.favourite("vod-streams", "{\"stream_id\":205,\"name\":\"Paper Lanterns\",\"category_id\":\"12\"}");

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        TestHost.settle(500);
        while (TestHost.next(hub) != null) { }   // the splash's own queued start
        assertTrue(hub.navBar.btnMoviesFav.requestFocusFromTouch());   // leaves touch mode, as a remote's D-pad does
        // DPAD_CENTER on the focused button acts as the remote's OK key and queues the section's
        // intent.
        TestHost.key(hub, android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = TestHost.next(hub);
        assertEquals(GeneralVodActivity.class.getName(), next.getComponent().getClassName());
        GeneralVodActivity section = TestHost.start(GeneralVodActivity.class, next);
        TestHost.settle(2000);
        GridView grid = section.findViewById(R.id.gridStreams);
        // Two favourites were stored, so two cards are expected. "The Copper Key" is a movie of
        // the playlist that was not favourited.
        assertEquals(2, grid.getCount());
        String shown = TestHost.texts(section);
        assertTrue(shown, shown.contains("Northbound Train") && shown.contains("Paper Lanterns") && !shown.contains("The Copper Key"));
    }
}
