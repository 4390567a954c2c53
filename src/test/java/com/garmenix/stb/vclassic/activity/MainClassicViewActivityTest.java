/*
 * Tests the classic main screen after a paid sign-in with no playlist selected. The first test
 * checks the side menu's labels, the "---" title, the no-playlist toast and the ServersFragment
 * grid in the fragment container. The second checks that back asks first and that Yes finishes the
 * activity.
 */
package com.garmenix.stb.vclassic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import app.browse.ServersFragment;
import java.util.List;
import org.junit.Test;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The classic main screen: side menu and fragment container, and the playlist list without a playlist. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainClassicViewActivityTest {
    @Test
    public void opensWithItsSideMenuAndWithoutAPlaylistShowsThePlaylistList() {
        TestHost.signInPaid();
        MainClassicViewActivity classic = TestHost.start(MainClassicViewActivity.class, new Intent());
        LinearLayout menu = classic.findViewById(R.id.layoutMenuItems);
        // The count covers every child of layoutMenuItems, while the loop below only checks that
        // eight labels appear somewhere on the screen, not which child holds each.
        assertEquals(9, menu.getChildCount());
        String shown = TestHost.texts(classic);
        for (String row : new String[] {"Search", "Live TV", "Replay", "Movies", "Series", "Favorite List", "Playlist", "Settings"}) {
            assertTrue(shown, shown.contains(row));
        }
        // With no playlist the title stays at three dashes.
        assertEquals("---", classic.titleView.getText().toString());
        assertEquals("No playlist selected", ShadowToast.getTextOfLatestToast());
        List<Fragment> shownFragments = classic.getSupportFragmentManager().getFragments();
        // Only the first fragment in the manager is checked to be a ServersFragment.
        assertTrue(shownFragments.get(0) instanceof ServersFragment);
        assertTrue(classic.findViewById(R.id.fragmentContainer).findViewById(R.id.gridServers).isShown());
        // The menu's tag holds the selected item, which is "live" even while the playlist list is
        // shown.
        assertEquals("live", menu.getTag());
    }

    @Test
    public void backAsksAndYesClosesTheTask() {
        TestHost.signInPaid();
        MainClassicViewActivity screen = TestHost.start(MainClassicViewActivity.class, new Intent());
        assertTrue(!screen.isFinishing());
        // Back is sent through the OnBackPressedDispatcher, so callbacks registered on it handle
        // the press.
        screen.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The Yes button is looked up through the dialog window's decor view.
        ask.getWindow().getDecorView().findViewById(R.id.btnYes).performClick();
        // Both conditions must hold together: the dialog is dismissed and the activity is
        // finishing.
        assertTrue(!ask.isShowing() && screen.isFinishing());
    }
}
