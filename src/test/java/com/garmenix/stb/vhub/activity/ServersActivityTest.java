/*
 * Adds two playlists, long-presses the first of them on the playlist list and confirms the delete.
 * The grid then shrinks by one and only the other playlist remains.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deleting a playlist on the hub playlist list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ServersActivityTest {
    @Test
    public void longPressAndConfirmDeletesThePlaylistAndTheListUpdates() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Hub Old");
        TestHost.addPlaylist("Hub Kept");
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        // Three entries: the add tile at 0, then "Hub Old" at 1 and "Hub Kept" at 2.
        assertEquals(3, grid.getAdapter().getCount());
        // The listener is called directly. Returning true means the long press was consumed, and
        // the confirm dialog read next is the one it opened.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete completes after the click, so the same grid's adapter is checked again after
        // the wait.
        TestHost.settle(1500);
        assertEquals(2, grid.getAdapter().getCount());
        String shown = TestHost.texts(servers);
        assertTrue(shown, !shown.contains("Hub Old") && shown.contains("Hub Kept"));
    }
}
