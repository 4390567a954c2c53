/*
 * Drives the hub from a signed-in playlist through a series' details, its seasons screen and an
 * episode click into the player. One test carries the whole path. Each screen is built from the
 * intent the screen before it fired, so the steps must run in order. The player's static playlist
 * is read at the end as the shared result.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.mediaview.MediaRequest;
import app.player.PlayerActivity;
import com.garmenix.stb.activity.PlayerEpisodesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: a series category, the series' details, its seasons as buttons with their episodes and the season info from the backend's tmdb path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubSeriesSeasonsTest {
    @Test
    public void seriesDetailsOpenTheSeasonsWithEpisodesAndTmdbSeasonInfo() throws Exception {
        TestHost.signInWithPlaylist();
        GeneralVodActivity hub = TestHost.openHubItem("ACTION_SIMPLE_SERIES_LOADED", "Drama Series");
        String texts = TestHost.texts(hub);
        assertTrue(texts, texts.contains("Harborside"));
        assertTrue(texts, texts.contains("Families of a small port town"));
        hub.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        // The seasons screen is started by hand from the intent the hub fired after the watch
        // button, so the settle before it is needed for that intent to be there.
        SeriesSeasonsActivity seasons = TestHost.start(SeriesSeasonsActivity.class, TestHost.next(hub));
        texts = TestHost.texts(seasons);
        // The newline between the labels checks that season 1 and season 2 are shown next to each
        // other, in that order.
        assertTrue(texts, texts.contains("Season 1 (3 episodes)\nSeason 2 (2 episodes)"));
        assertTrue(texts, texts.contains("A boat comes home without its captain"));

        TestHost.withText(seasons.seasonsLayout, "Season 2 (2 episodes)").performClick();
        // The longer wait covers the backend season lookup that fills the rating and the overview.
        TestHost.settle(1500);
        texts = TestHost.texts(seasons);
        assertTrue(texts, texts.contains("IMDb 8.1"));
        assertTrue(texts, texts.contains("A stranger settles in the empty boathouse."));
        // "New Moorings" is present and "High Tide" is absent, so the episode list was swapped for
        // season 2's rather than extended.
        assertTrue(texts, texts.contains("New Moorings") && !texts.contains("High Tide"));

        // Position 1 is season 2's second episode. The player then holds both of that season's
        // episodes, and item 1's first segment is the stream path checked below.
        seasons.episodesList.performItemClick(seasons.episodesList.getChildAt(1), 1, 1);
        TestHost.settle(300);
        assertEquals(PlayerEpisodesActivity.class.getName(), TestHost.next(seasons).getComponent().getClassName());
        assertEquals(2, PlayerActivity.playlist.size());
        assertTrue(((MediaRequest) PlayerActivity.playlist.get(1)).firstSegment().endsWith("/series/demo/demo/3022.mp4"));
    }
}
