/*
 * A Robolectric test opens the hub's movies screen, chooses the Action category, opens the first
 * movie's detail and then a related title. The watch button must then queue PlayerVodActivity. The
 * static vodStream and PlayerActivity.playlist must be set for the related movie: stream 202, with
 * a URL ending in its .mkv path.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
import android.widget.ListView;
import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import com.garmenix.stb.activity.PlayerVodActivity;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: movies of a category, a movie's details from get_vod_info and its related titles, play. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubMovieDetailsPlayTest {
    @Test
    public void movieDetailsRelatedTitleAndPlay() throws Exception {
        TestHost.signInWithPlaylist();
        // The CATEGORY_TYPE extra makes GeneralVodActivity open as the movies section.
        Intent intent = new Intent(App.instance, GeneralVodActivity.class).putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_VOD_LOADED");
        GeneralVodActivity hub = TestHost.start(GeneralVodActivity.class, intent);
        ListView categories = hub.findViewById(R.id.listCategory);
        TestHost.clickCategory(categories, "Action");
        TestHost.settle(1500);
        GridView grid = hub.findViewById(R.id.gridStreams);
        // Action holds two movies, and the first card is The Copper Key, whose title and
        // description are checked next.
        assertEquals(2, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestHost.settle(1500);
        String texts = TestHost.texts(hub);
        assertTrue(texts, texts.contains("The Copper Key"));
        assertTrue(texts, texts.contains("A locksmith finds a key"));

        com.jess.ui.TwoWayGridView related = hub.findViewById(R.id.twoWayRelated);
        // The second related title is clicked, and the detail must then show that title's
        // description.
        related.performItemClick(null, 1, 1);
        TestHost.settle(1500);
        texts = TestHost.texts(hub);
        assertTrue(texts, texts.contains("last carriage is missing"));

        // The watch button is looked up through TestHost.shown on the window's view tree rather
        // than with findViewById.
        TestHost.shown(hub.getWindow().getDecorView(), R.id.btnWatch).performClick();
        TestHost.settle(300);
        assertEquals(PlayerVodActivity.class.getName(), TestHost.next(hub).getComponent().getClassName());
        // Stream 202 is the related movie, so the player receives the title chosen last and not
        // the first card.
        assertEquals(202, PlayerVodActivity.vodStream.getId());
        assertTrue(((MediaRequest) PlayerActivity.playlist.get(0)).firstSegment().endsWith("/movie/demo/demo/202.mkv"));
    }
}
