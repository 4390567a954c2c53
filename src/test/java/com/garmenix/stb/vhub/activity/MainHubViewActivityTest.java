package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import com.garmenix.stb.App;
import org.junit.Test;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The hub main screen, and choosing its playlist on the hub playlist list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MainHubViewActivityTest {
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
    private static int rows(String table) {
        SQLiteDatabase db = App.instance.openOrCreateDatabase("appdb", 0, null);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void withoutAPlaylistTheHubSendsTheUserToThePlaylistList() {
        signInPaid();
        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, new Intent());
        assertEquals(ServersActivity.class.getName(), TestHost.next(hub).getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void selectingAPlaylistRestartsTheHubWithPlanDeviceServerAndCounts() {
        signInPaid();
        TestHost.addPlaylist("Hub Demo");
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "hub").commit();
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(2500);
        Intent next = TestHost.next(servers);
        assertEquals(MainHubViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestHost.xtreamUrl(), App.instance.getCurrentAccount().serverUrl);
        assertEquals(8, rows("live_streams"));

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, next);
        TestHost.settle(2000);
        String shown = TestHost.texts(hub);
        assertTrue(shown, shown.contains("Test plan"));
        assertTrue(shown, shown.contains(App.instance.loginResponse.getDeviceId()));
        assertTrue(shown, shown.contains(App.instance.loginResponse.getDevicePin()));
        assertTrue(shown, shown.contains(TestHost.xtreamUrl().replaceAll("/$", "")));
        assertTrue(shown, shown.contains("Nothing watched yet"));
        assertEquals("8", hub.navBar.liveCountText.getText().toString());
        assertEquals("7", hub.navBar.moviesCountText.getText().toString());
        assertEquals("3", hub.navBar.seriesCountText.getText().toString());
        assertTrue(hub.recentView.isShown());
    }

    @Test
    public void backAsksAndYesClosesTheTask() {
        signInPaid();
        MainHubViewActivity screen = TestHost.start(MainHubViewActivity.class, new Intent());
        screen.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getWindow().getDecorView().findViewById(R.id.btnYes).performClick();
        assertTrue(!ask.isShowing() && screen.isFinishing());
    }
}
