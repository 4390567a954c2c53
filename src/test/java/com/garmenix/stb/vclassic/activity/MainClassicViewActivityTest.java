package com.garmenix.stb.vclassic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import app.browse.ServersFragment;
import com.garmenix.stb.App;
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
    /** TestHost.signInPaid, waiting until the device login has come back before marking it paid (test code). */
    private static void signInPaid() {
        android.app.Activity splash = TestHost.signIn();
        for (int i = 0; i < 40 && App.instance.loginResponse.getJwtToken() == null; i++) TestHost.settle(250);
        while (TestHost.next(splash) != null) { }
        try {
            Object login = App.instance.loginResponse;
            for (Object[] kv : new Object[][] {{"packageId", "test-plan"}, {"packageName", "Test plan"}, {"expired", false},
                    {"remainingDays", 30}, {"expiryDate", "2099-01-01T00:00:00Z"}}) {
                java.lang.reflect.Field f = login.getClass().getDeclaredField((String) kv[0]);
                f.setAccessible(true);
                f.set(login, kv[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
    @Test
    public void opensWithItsSideMenuAndWithoutAPlaylistShowsThePlaylistList() {
        signInPaid();
        MainClassicViewActivity classic = TestHost.start(MainClassicViewActivity.class, new Intent());
        LinearLayout menu = classic.findViewById(R.id.layoutMenuItems);
        assertEquals(9, menu.getChildCount());
        String shown = TestHost.texts(classic);
        for (String row : new String[] {"Search", "Live TV", "Replay", "Movies", "Series", "Favorite List", "Playlist", "Settings"}) {
            assertTrue(shown, shown.contains(row));
        }
        assertEquals("---", classic.titleView.getText().toString());
        assertEquals("No playlist selected", ShadowToast.getTextOfLatestToast());
        List<Fragment> shownFragments = classic.getSupportFragmentManager().getFragments();
        assertTrue(shownFragments.get(0) instanceof ServersFragment);
        assertTrue(classic.findViewById(R.id.fragmentContainer).findViewById(R.id.gridServers).isShown());
        assertEquals("live", menu.getTag());
    }

    @Test
    public void backAsksAndYesClosesTheTask() {
        signInPaid();
        MainClassicViewActivity screen = TestHost.start(MainClassicViewActivity.class, new Intent());
        assertTrue(!screen.isFinishing());
        screen.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getWindow().getDecorView().findViewById(R.id.btnYes).performClick();
        assertTrue(!ask.isShowing() && screen.isFinishing());
    }
}
