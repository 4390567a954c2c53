/*
 * Opens the add screen from the playlist list's first tile. An empty playlist name is refused with
 * a toast and the screen stays open. A named playlist is posted, the screen closes, and a fresh
 * list then holds it.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Adding a playlist on the hub add screen, reached from the hub playlist list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ServerAddActivityTest {
    @Test
    public void addingAPlaylistPostsItToTheBackendAndClosesAndAnEmptyNameIsRefused() {
        TestHost.signInPaid();
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        // Position 0 is the add tile, which leads to ServerAddActivity rather than to a playlist.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = TestHost.next(servers);
        assertEquals(ServerAddActivity.class.getName(), next.getComponent().getClassName());
        ServerAddActivity add = TestHost.start(ServerAddActivity.class, next);
        // The device id from sign-in appears on the add screen.
        assertTrue(TestHost.texts(add).contains(App.instance.loginResponse.getDeviceId()));

        add.urlInput.setText(TestHost.xtreamUrl());
        add.userNameInput.setText(TestHost.USER);
        add.passwordInput.setText(TestHost.PASS);
        // The URL, user and password are filled but the name is left empty, so this first add must
        // be refused.
        add.findViewById(R.id.btnAdd).performClick();
        TestHost.settle(1000);
        assertEquals("Please enter playlist name", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.txtServerName)).setText("Hub Added");
        add.findViewById(R.id.btnAdd).performClick();
        TestHost.settle(1500);
        // Finishing marks a successful add. A fresh list is started below to see the new entry.
        assertTrue(add.isFinishing());

        servers = TestHost.start(ServersActivity.class, new Intent());
        // Two entries: the add tile and "Hub Added".
        assertEquals(2, ((GridView) servers.findViewById(R.id.gridServers)).getAdapter().getCount());
        assertTrue(TestHost.texts(servers).contains("Hub Added"));
    }
}
