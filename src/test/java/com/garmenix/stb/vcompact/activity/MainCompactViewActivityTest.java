package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import com.garmenix.stb.App;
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
    private static String open(MainCompactViewActivity compact, String tag) {
        compact.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return TestHost.next(compact).getComponent().getClassName();
    }

    @Test
    public void withoutAPlaylistOnlySettingsOpensAndTheRestGoToThePlaylistList() {
        signInPaid();
        MainCompactViewActivity compact = TestHost.start(MainCompactViewActivity.class, new Intent());
        assertEquals(ServersActivity.class.getName(), open(compact, "live"));
        assertEquals("No playlist selected", ShadowToast.getTextOfLatestToast());
        assertEquals(ServersActivity.class.getName(), open(compact, "movies"));
        assertEquals(SettingsActivity.class.getName(), open(compact, "settings"));
    }

    @Test
    public void withAPlaylistEachNavItemOpensItsScreen() {
        signInPaid();
        TestHost.addPlaylist("Compact Demo");
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(2000);
        MainCompactViewActivity compact = TestHost.start(MainCompactViewActivity.class, TestHost.next(servers));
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
        signInPaid();
        MainCompactViewActivity compact = TestHost.start(MainCompactViewActivity.class, new Intent());
        compact.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        View decor = ask.getWindow().getDecorView();
        decor.findViewById(R.id.btnNo).performClick();
        assertFalse(ask.isShowing());
        assertFalse(compact.isFinishing());

        compact.getOnBackPressedDispatcher().onBackPressed();
        ask = ShadowDialog.getLatestDialog();
        ask.getWindow().getDecorView().findViewById(R.id.btnYes).performClick();
        assertFalse(ask.isShowing());
        assertTrue(compact.isFinishing());
    }
}
