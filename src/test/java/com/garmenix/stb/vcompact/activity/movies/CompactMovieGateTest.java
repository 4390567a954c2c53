/*
 * Checks that choosing Adult Movies shows a password prompt, and that a wrong password leaves its
 * movies hidden. The parent password from the login response then opens the category, so its one
 * movie can be opened and played as stream 207. The password field is the EditText found in the
 * dialog window, and the positive button submits it.
 */
package com.garmenix.stb.vcompact.activity.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.PlayerVodActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Compact view: the adult category asks the parent password; a wrong one keeps it closed, the stored one opens it and its movie plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CompactMovieGateTest {
    @Test
    public void adultCategoryOpensOnlyWithTheParentPassword() throws Exception {
        TestHost.signInWithPlaylist();
        MoviesActivity movies = TestHost.start(MoviesActivity.class, new Intent());
        TestHost.settle(1500);
        GridView categories = movies.findViewById(R.id.gridCategories);
        // The returned position is kept so the same category can be clicked again after the failed
        // attempt.
        int adult = TestHost.clickCategory(categories, "Adult Movies");
        TestHost.settle(300);
        // The prompt is the latest dialog shown; the cast requires an AlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) TestHost.find(prompt.getWindow().getDecorView(), EditText.class::isInstance)).setText("wrong" + App.instance.loginResponse.getParentPassword());
        // The text set above prefixes wrong to the stored password, so it never equals it; the
        // positive button submits it.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        GridView grid = movies.findViewById(R.id.gridStreams);
        // Velvet Night belongs only to the adult category, so its absence shows the category
        // stayed closed.
        assertTrue(TestHost.texts(movies), !TestHost.texts(movies).contains("Velvet Night"));

        // The category is clicked again at the same position to raise a new prompt.
        categories.performItemClick(categories.getChildAt(adult), adult, adult);
        TestHost.settle(300);
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) TestHost.find(prompt.getWindow().getDecorView(), EditText.class::isInstance)).setText(App.instance.loginResponse.getParentPassword());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.settle(1500);
        // grid was looked up before the second attempt, and the same view must now hold one movie.
        assertEquals(1, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        SingleMovieActivity movie = TestHost.start(SingleMovieActivity.class, TestHost.next(movies));
        TestHost.settle(1000);
        assertTrue(TestHost.texts(movie).contains("Velvet Night"));
        movie.findViewById(R.id.btnWatch).performClick();
        TestHost.settle(300);
        Intent play = TestHost.next(movie);
        assertEquals(PlayerVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(207, PlayerVodActivity.vodStream.getId());
    }
}
