package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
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
    public void longPressAndConfirmDeletesThePlaylistAndTheListUpdates() {
        signInPaid();
        TestHost.addPlaylist("Hub Old");
        TestHost.addPlaylist("Hub Kept");
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1500);
        assertEquals(2, grid.getAdapter().getCount());
        String shown = TestHost.texts(servers);
        assertTrue(shown, !shown.contains("Hub Old") && shown.contains("Hub Kept"));
    }
}
