/*
 * Covers adding a playlist from the compact playlist list. The first grid item opens the add
 * screen, a form is submitted, and a freshly started list shows the outcome. After the paid
 * sign-in the list holds one playlist, so a count of two proves a save and a count of one proves
 * nothing was saved. fill sets all four fields and presses Add on every call, so the validation
 * test breaks exactly one field per attempt.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vcompact.activity.ServersActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Adding a playlist on the classic/compact add screen, reached from the compact playlist list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ServerAddActivityTest {
    /**
     * Clicking position 0 is expected to open the add screen; the intent's target is checked
     * before the activity is started with it.
     */
    private static ServerAddActivity openFromTheList(ServersActivity servers) {
        GridView grid = servers.findViewById(R.id.gridServers);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = TestHost.next(servers);
        assertEquals(ServerAddActivity.class.getName(), next.getComponent().getClassName());
        return TestHost.start(ServerAddActivity.class, next);
    }

    /**
     * Overwrites every field on each call, so a bad value from one attempt never carries into the
     * next; the settle gives the submit time to finish.
     */
    private static void fill(ServerAddActivity add, String name, String user, String pass, String url) {
        ((EditText) add.findViewById(R.id.txtServerName)).setText(name);
        ((EditText) add.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) add.findViewById(R.id.txtPassword)).setText(pass);
        ((EditText) add.findViewById(R.id.txtUrl)).setText(url);
        add.findViewById(R.id.btnAdd).performClick();
        TestHost.settle(1500);
    }

    @Test
    public void addingAPlaylistPostsItToTheBackendAndCloses() {
        TestHost.signInPaid();
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        ServerAddActivity add = openFromTheList(servers);
        String shown = TestHost.texts(add);
        // The add screen is expected to show the signed-in device's PIN.
        assertTrue(shown, shown.contains(App.instance.loginResponse.getDevicePin()));
        fill(add, "Added Here", TestHost.USER, TestHost.PASS, TestHost.xtreamUrl());
        // Finishing is the success signal; a refused form leaves the screen open.
        assertTrue(add.isFinishing());

        // A new list activity reloads the playlists, so its count reflects what the backend now
        // holds.
        ServersActivity again = TestHost.start(ServersActivity.class, new Intent());
        assertEquals(2, ((GridView) again.findViewById(R.id.gridServers)).getAdapter().getCount());
        assertTrue(TestHost.texts(again).contains("Added Here"));
    }

    @Test
    public void anEmptyFieldOrABadUrlIsRefusedAndNothingIsSent() {
        TestHost.signInPaid();
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        ServerAddActivity add = openFromTheList(servers);
        // A name made only of a space is expected to be refused like an empty one.
        fill(add, " ", TestHost.USER, TestHost.PASS, TestHost.xtreamUrl());
        assertEquals("Please enter playlist name", ShadowToast.getTextOfLatestToast());
        fill(add, "Named", "", TestHost.PASS, TestHost.xtreamUrl());
        assertEquals("Please enter playlist username", ShadowToast.getTextOfLatestToast());
        fill(add, "Named", TestHost.USER, "", TestHost.xtreamUrl());
        assertEquals("Please enter playlist password", ShadowToast.getTextOfLatestToast());
        fill(add, "Named", TestHost.USER, TestHost.PASS, "");
        assertEquals("Please enter playlist url", ShadowToast.getTextOfLatestToast());
        // Text that is present but not a URL hits a separate check with its own message.
        fill(add, "Named", TestHost.USER, TestHost.PASS, "not a url");
        assertEquals("invalid url", ShadowToast.getTextOfLatestToast());
        // After five refused attempts the screen is still open.
        assertFalse(add.isFinishing());

        ServersActivity again = TestHost.start(ServersActivity.class, new Intent());
        // Still one playlist, so none of the refused forms was saved.
        assertEquals(1, ((GridView) again.findViewById(R.id.gridServers)).getAdapter().getCount());
    }
}
