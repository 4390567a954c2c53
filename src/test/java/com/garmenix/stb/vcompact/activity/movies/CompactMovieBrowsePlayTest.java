/*
 * Walks the compact movies flow: choose Action, open its first movie, and check its title and
 * plot. Watch must then start PlayerVodActivity with stream 201, and a related title must replace
 * the screen. The second test repeats the related step in the order a device follows, destroying
 * the replaced screen only after the new one is up. It checks that Watch on the new screen still
 * plays the related movie. Both tests read the chosen movie from the statics currentMovie and
 * vodStream.
 */
package com.garmenix.stb.vcompact.activity.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.activity.PlayerVodActivity;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compact view: movies of a category, one movie's details from get_vod_info, play, a related title. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactMovieBrowsePlayTest {
    @Test
    public void categoryMovieOpensItsDetailsPlaysAndARelatedTitleOpens() throws Exception {
        TestHost.signInWithPlaylist();
        MoviesActivity movies = TestHost.start(MoviesActivity.class, new Intent());
        TestHost.settle(1500);
        GridView categories = movies.findViewById(R.id.gridCategories);
        TestHost.clickCategory(categories, "Action");
        TestHost.settle(1500);
        GridView grid = movies.findViewById(R.id.gridStreams);
        // Action is expected to hold exactly two movies.
        assertEquals(2, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = TestHost.next(movies);
        assertEquals(SingleMovieActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen is started from the intent the click produced.
        SingleMovieActivity movie = TestHost.start(SingleMovieActivity.class, open);
        TestHost.settle(1000);
        String texts = TestHost.texts(movie);
        assertTrue(texts, texts.contains("The Copper Key"));
        assertTrue(texts, texts.contains("A locksmith finds a key"));
        movie.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        Intent play = TestHost.next(movie);
        assertEquals(PlayerVodActivity.class.getName(), play.getComponent().getClassName());
        // The player's stream is read from the static vodStream, not from the intent.
        assertEquals(201, PlayerVodActivity.vodStream.getId());

        com.jess.ui.TwoWayGridView related = movie.findViewById(R.id.twoWayRelated);
        related.performItemClick(related.getChildAt(1), 1, 1);   // a related title replaces this screen
        assertTrue(movie.isFinishing());
        SingleMovieActivity other = TestHost.start(SingleMovieActivity.class, TestHost.next(movie));
        // currentMovie now refers to the related title, so its id must differ from 201 and its
        // name must appear on the new screen.
        assertTrue(SingleMovieActivity.currentMovie.getId() != 201);
        assertTrue(TestHost.texts(other).contains(SingleMovieActivity.currentMovie.getName()));
    }

    @Test
    public void relatedTitlePlaysOnceTheScreenItReplacedIsDestroyed() throws Exception {
        TestHost.signInWithPlaylist();
        MoviesActivity movies = TestHost.start(MoviesActivity.class, new Intent());
        // A controller is returned rather than the activity, so the old screen's lifecycle can be
        // driven step by step below.
        ActivityController<SingleMovieActivity> first = TestHost.openFirstItemScreen(movies, "Action", SingleMovieActivity.class);
        TwoWayGridView related = first.get().findViewById(R.id.twoWayRelated);
        related.performItemClick(related.getChildAt(1), 1, 1);
        // The id is captured right after the click, before the new screen starts or the old one is
        // destroyed.
        int relatedId = SingleMovieActivity.currentMovie.getId();
        SingleMovieActivity other = TestHost.start(SingleMovieActivity.class, TestHost.next(first.get()));
        first.pause().stop().destroy();   // the replaced screen goes after the new one is shown

        // Watch on the new screen must still use the related id after the old screen's destroy has
        // run.
        other.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        assertEquals(PlayerVodActivity.class.getName(), TestHost.next(other).getComponent().getClassName());
        assertEquals(relatedId, PlayerVodActivity.vodStream.getId());
    }
}
