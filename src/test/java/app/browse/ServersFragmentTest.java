/*
 * Tests of the playlist list in the classic main screen. Each test signs in as a paid user, adds
 * one playlist on the backend, and starts the classic activity, whose grid then shows two
 * playlists. Clicking one makes it the current account, downloads its content and restarts the
 * activity on Live TV. Long-pressing one and confirming deletes it.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import org.junit.Test;
import android.app.AlertDialog;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowAlertDialog;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The classic playlist list (ServersFragment in the classic main screen): from the backend, and selecting one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ServersFragmentTest {
    @Test
    public void selectingAPlaylistMakesItCurrentAndRestartsTheClassicScreenOnLiveTv() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Classic Demo");
        // The view type is set to classic so that the restart intent targets the classic activity.
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "classic").commit();
        MainClassicViewActivity classic = TestHost.start(MainClassicViewActivity.class, new Intent());
        GridView grid = classic.findViewById(R.id.gridServers);
        // There are two entries: one the sign-in already had, and the playlist just added at
        // position 1.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(TestHost.texts(classic).contains("Classic Demo"));

        // The test clicks with the row's real child view, position 1, the added playlist.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(2500);
        assertEquals(TestHost.xtreamUrl(), App.instance.getCurrentAccount().serverUrl);
        assertEquals("Classic Demo", classic.titleView.getText().toString());
        // The restart is captured as the next started intent and is not run by itself.
        Intent next = TestHost.next(classic);
        assertEquals(MainClassicViewActivity.class.getName(), next.getComponent().getClassName());
        // The row counts in the local tables show the playlist content was stored before the
        // restart, here 11 categories and 7 movies.
        assertEquals(11, TestHost.count("categories"));
        assertEquals(7, TestHost.count("vod_streams"));

        // Starting the activity from the captured intent stands in for the restart. Its first
        // fragment must be Live TV.
        MainClassicViewActivity again = TestHost.start(MainClassicViewActivity.class, next);
        assertEquals("Classic Demo", again.titleView.getText().toString());
        assertTrue(again.getSupportFragmentManager().getFragments().get(0) instanceof LiveFragment);
    }

    @Test
    public void longPressAndConfirmDeletesThePlaylistAndTheListUpdates() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Classic Old");
        MainClassicViewActivity classic = TestHost.start(MainClassicViewActivity.class, new Intent());
        GridView grid = classic.findViewById(R.id.gridServers);
        assertEquals(2, grid.getAdapter().getCount());
        // The long-click listener returns true, so the press is consumed, and it opens the confirm
        // dialog read on the next line.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1500);
        // The same adapter is reloaded, and the count drops from 2 to 1.
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(!TestHost.texts(classic).contains("Classic Old"));
    }
}
