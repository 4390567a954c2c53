package app.ui3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import com.garmenix.stb.App;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The playlist page of the hub settings: the list from the backend, and selecting one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlaylistFragmentTest {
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
    public void selectingAPlaylistInTheHubSettingsMakesItCurrentAndRestartsTheHub() {
        signInPaid();
        TestHost.addPlaylist("Settings Demo");
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "hub").commit();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        ListView sidebar = settings.findViewById(R.id.listSidebar);
        sidebar.performItemClick(sidebar.getChildAt(6), 6, 6);
        TestHost.settle(1500);
        assertTrue(settings.getSupportFragmentManager().getFragments().get(0) instanceof PlaylistFragment);
        ListView list = settings.findViewById(R.id.listServers);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(TestHost.texts(settings).contains("Settings Demo"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        TestHost.settle(1500);
        assertEquals(TestHost.xtreamUrl(), App.instance.getCurrentAccount().serverUrl);
        Intent next = TestHost.next(settings);
        assertEquals(MainHubViewActivity.class.getName(), next.getComponent().getClassName());

        MainHubViewActivity hub = TestHost.start(MainHubViewActivity.class, next);
        TestHost.settle(1500);
        assertEquals(8, rows("live_streams"));
        assertEquals(3, rows("series"));
        assertEquals("7", hub.navBar.moviesCountText.getText().toString());
    }
}
