/*
 * Checks that after the player runs past a minute and returns, the movie's Watch button reads
 * Resume. The first movie in the list behind must show its progress bar at 65 or more. A second
 * Watch press must show a dialog offering to continue from about one minute five seconds. The same
 * TextView reference is read before and after playback, so the screen must update in place.
 */
package com.garmenix.stb.vcompact.activity.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.garmenix.stb.activity.PlayerVodActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Compact view: back from the player left past a minute, the movie's screen offers to resume at the saved position and the list shows the progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactMovieResumeTest {
    @Test
    public void positionSavedByThePlayerIsOfferedOnReturn() throws Exception {
        TestHost.signInWithPlaylist();
        MoviesActivity movies = TestHost.start(MoviesActivity.class, new Intent());
        SingleMovieActivity movie = TestHost.openFirstItem(movies, "Action", SingleMovieActivity.class);
        TextView watch = movie.findViewById(R.id.btnWatch);
        assertEquals("Watch Now", watch.getText().toString());
        watch.performClick();
        TestHost.settle(300);

        // The player is started with the intent Watch produced, so it runs for the movie opened
        // above.
        TestHost.watchPastAMinute(PlayerVodActivity.class, TestHost.next(movie));

        assertEquals("Resume", watch.getText().toString());
        GridView grid = movies.findViewById(R.id.gridStreams);
        ProgressBar progress = grid.getChildAt(0).findViewById(R.id.watchingProgress);   // the list behind shows it too
        // The progress must be at least 65; its value is the message, so a failure shows it.
        assertTrue(String.valueOf(progress.getProgress()), progress.getProgress() >= 65);
        watch.performClick();
        TestHost.settle(300);
        TextView resume = ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue);
        // The accepted range of 00:01:05 to 00:01:07 allows a couple of seconds of slack in the
        // saved position.
        assertTrue(resume.getText().toString(), resume.getText().toString().matches("Watch From 00:01:0[5-7]"));
    }
}
