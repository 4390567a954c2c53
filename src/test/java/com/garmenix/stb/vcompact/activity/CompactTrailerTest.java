/*
 * Checks, on a 960x540 landscape TV configuration, that the trailer button on a movie's detail
 * screen and on a series' detail screen each starts an ACTION_VIEW intent with a vnd.youtube URI.
 * The helper trailer opens a list screen, then the first item of a named category on its detail
 * screen. It clicks the trailer button and returns the data of the next intent the application
 * started. Each category is paired with its own expected trailer key.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** Compact view: the trailer button of a movie's and of a series' screen opens the trailer stored in appdb. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactTrailerTest {
    @Test
    public void movieAndSeriesTrailerButtonsOpenYoutube() throws Exception {
        // Sign-in happens once, and both lookups below run one after the other in that same
        // session.
        TestHost.signInWithPlaylist();
        assertEquals("vnd.youtube:cKeyTr201", trailer(MoviesActivity.class, SingleMovieActivity.class, "Action"));
        assertEquals("vnd.youtube:hbsdTr301", trailer(SeriesActivity.class, SingleSeriesActivity.class, "Drama Series"));
    }

    /** Opens the category's first item from the list screen, presses its trailer button; the link it opens. */
    private static String trailer(Class<? extends Activity> list, Class<? extends Activity> detail, String category) {
        Activity item = TestHost.openFirstItem(TestHost.start(list, new Intent()), category, detail);
        // Opening the list and detail screens queues intents of their own. Clearing them makes
        // getNextStartedActivity below return the intent started by the trailer click.
        shadowOf(App.instance).clearNextStartedActivities();
        TestHost.shown(item.getWindow().getDecorView(), R.id.btnTrailer).performClick();
        TestHost.settle(300);
        Intent youtube = shadowOf(App.instance).getNextStartedActivity();
        // A view intent is expected rather than an explicit component, and only its data string is
        // returned for the caller to compare.
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        return youtube.getDataString();
    }
}
