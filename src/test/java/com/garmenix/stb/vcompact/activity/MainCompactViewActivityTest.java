/*
 * Checks the compact main screen in three situations. Signed in without a playlist, live and
 * movies lead to the playlist list with a toast, while settings opens directly. With a playlist
 * picked from the servers grid, each navigation tag opens its own screen. On back, a confirmation
 * dialog either keeps the activity or finishes it. The helper open clicks a view by tag and
 * returns the class of the intent started next, so each call consumes one started intent.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import com.garmenix.stb.activity.ReplayActivity;
import com.garmenix.stb.vcompact.activity.movies.MoviesActivity;
import com.garmenix.stb.vcompact.activity.series.SeriesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The compact main screen: its navClick targets, the playlist list without a playlist, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainCompactViewActivityTest {
    /**
     * Finds the tagged view anywhere in the window and clicks it. If the click started nothing,
     * next gives null and getComponent throws.
     */
    private static String open(MainCompactViewActivity compact, String tag) {
        compact.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return TestHost.next(compact).getComponent().getClassName();
    }

    @Test
    public void withoutAPlaylistOnlySettingsOpensAndTheRestGoToThePlaylistList() {
        TestHost.signInPaid();
        MainCompactViewActivity compact = TestHost.start(MainCompactViewActivity.class, new Intent());
        assertEquals(ServersActivity.class.getName(), open(compact, "live"));
        // Only the latest toast is read, so this checks the toast raised by the live click just
        // above.
        assertEquals("No playlist selected", ShadowToast.getTextOfLatestToast());
        assertEquals(ServersActivity.class.getName(), open(compact, "movies"));
        assertEquals(SettingsActivity.class.getName(), open(compact, "settings"));
    }

    @Test
    public void withAPlaylistEachNavItemOpensItsScreen() {
        TestHost.signInPaid();
        // The added playlist is then expected at position 1 of the servers grid, and the intent
        // its click starts is fed to the main screen.
        TestHost.addPlaylist("Compact Demo");
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(2000);
        MainCompactViewActivity compact = TestHost.start(MainCompactViewActivity.class, TestHost.next(servers));
        // The main screen should show the Xtream URL without a trailing slash; replaceAll strips a
        // single slash at the end, so a URL ending demo/ is matched as ending demo.
        assertTrue(TestHost.texts(compact).contains(TestHost.xtreamUrl().replaceAll("/$", "")));

        assertEquals(LiveStreamsActivity.class.getName(), open(compact, "live"));
        assertEquals(MoviesActivity.class.getName(), open(compact, "movies"));
        assertEquals(SeriesActivity.class.getName(), open(compact, "series"));
        assertEquals(ReplayActivity.class.getName(), open(compact, "replay"));
        assertEquals(ServersActivity.class.getName(), open(compact, "playlist"));
        assertEquals(SettingsActivity.class.getName(), open(compact, "settings"));
    }

    @Test
    public void backAsksAndNoStaysButYesClosesTheTask() {
        TestHost.signInPaid();
        MainCompactViewActivity compact = TestHost.start(MainCompactViewActivity.class, new Intent());
        // Back is sent through the dispatcher and is expected to show a dialog rather than finish
        // the activity.
        compact.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        View decor = ask.getWindow().getDecorView();
        // No hides the dialog and leaves the activity running.
        decor.findViewById(R.id.btnNo).performClick();
        assertFalse(ask.isShowing());
        assertFalse(compact.isFinishing());

        // A second back press must raise a fresh dialog, which is read again as the latest one.
        compact.getOnBackPressedDispatcher().onBackPressed();
        ask = ShadowDialog.getLatestDialog();
        ask.getWindow().getDecorView().findViewById(R.id.btnYes).performClick();
        assertFalse(ask.isShowing());
        // Yes both dismisses the dialog and finishes the activity.
        assertTrue(compact.isFinishing());
    }
}
