/*
 * Routes a signed-in, paid login from the splash onward and checks where it lands, depending on
 * the stored view type and the backend's white-label notice. routePaid is the shared path: it
 * signs in, waits for a token, drops whatever the splash has already started, marks the login paid
 * by reflection and calls routeAfterUpdate, so each test reads only the screen that routing chose.
 * whiteLabel sets the notice on the backend, and the @After hook clears it because the notice
 * outlives a single test.
 */
package com.garmenix.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.activity.ViewSelectorActivity;
import com.garmenix.stb.activity.WhiteLabelActivity;
import com.garmenix.stb.vcompact.activity.MainCompactViewActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import android.widget.GridView;
import com.garmenix.stb.vcompact.activity.ServersActivity;
import static org.junit.Assert.assertNull;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The splash behind the licence check (SplashNavigator mode 2): stored view type, selector, white label. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SplashViewTypeTest {
    /** Signs in through the splash, marks the login paid (test code), and routes on past the licence check. */
    private static String routePaid() {
        SplashActivity splash = TestHost.signIn();
        // Polls at most 40 times with 250 ms of settling each, so the sign-in gets up to 10
        // seconds to deliver a JWT before routing goes on without one.
        for (int i = 0; i < 40 && App.instance.loginResponse.getJwtToken() == null; i++) TestHost.settle(250);
        // Drains every intent the splash has started so far. TestHost.next returns null once none
        // are left, so the read after routing sees only the intent that routeAfterUpdate started.
        while (TestHost.next(splash) != null) { }
        LoginResponse login = App.instance.loginResponse;
        set(login, "packageId", "test-plan");
        set(login, "packageName", "Test plan");
        set(login, "expired", false);
        SplashActivity.routeAfterUpdate(splash, login);
        TestHost.settle(1500);
        // If routing started nothing, next returns null and this line throws NullPointerException,
        // which fails the calling test.
        return TestHost.next(splash).getComponent().getClassName();
    }

    /** Sets the white-label notice on the backend replacement, as its operator does (null: none). */
    private static void whiteLabel(String message) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "white-label").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // A null message is sent as JSON null and anything else as a quoted string, giving
            // {"message":null} or {"message":"  "}.
            c.getOutputStream().write(("{\"message\":" + (message == null ? "null" : "\"" + message + "\"") + "}").getBytes());
            // Any status other than 200 fails the test here, before any routing is checked.
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs after every test, so a notice set by one test is not seen by the next.
     */
    @After
    public void noWhiteLabel() {
        whiteLabel(null);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so the field must be declared there
     * and not inherited. A missing field or refused access surfaces as an AssertionError.
     */
    private static void set(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theStoredViewTypeOpensItsMainScreenNextTime() {
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "compact").commit();
        assertEquals(MainCompactViewActivity.class.getName(), routePaid());
        // getBoolean defaults to true here, so the check passes only if routing wrote false, not
        // if the key is simply absent.
        assertEquals(false, App.instance.getSettings().sharedPreferences.getBoolean("KEY_FIRST_RUN", true));
    }

    @Test
    public void noStoredViewTypeOpensTheSelectorAndABlankWhiteLabelMessageIsIgnored() {
        // A whitespace-only notice counts as none, so with no stored view type the selector opens.
        whiteLabel("  ");
        assertEquals(ViewSelectorActivity.class.getName(), routePaid());
    }

    @Test
    public void aWhiteLabelMessageOpensTheWhiteLabelScreenWithTheBackendsBackground() {
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "hub").commit();
        whiteLabel("Served by Example TV");
        assertEquals(WhiteLabelActivity.class.getName(), routePaid());

        // The white-label screen is started with an empty intent, so the message it shows does not
        // come from extras passed by the splash.
        WhiteLabelActivity white = TestHost.start(WhiteLabelActivity.class, new Intent());
        TestHost.settle(1000);
        assertTrue(TestHost.texts(white).contains("Served by Example TV"));
        ImageView bg = white.findViewById(R.id.imgBackground);
        assertTrue(bg.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) bg.getDrawable()).getBitmap());
        // With "hub" stored, leaving the white-label screen goes on to the hub main screen.
        white.findViewById(R.id.btnOpenServer).performClick();
        assertEquals(MainHubViewActivity.class.getName(), TestHost.next(white).getComponent().getClassName());
    }

    @Test
    public void aCurrentPlaylistThatTheBackendNoLongerHasIsCleared() throws Exception {
        // This first routing only signs in; its result is ignored.
        routePaid();
        TestHost.addPlaylist("Gone Soon");
        ServersActivity servers = TestHost.start(ServersActivity.class, new Intent());
        GridView grid = servers.findViewById(R.id.gridServers);
        // Clicks the second grid item, position 1. The current account read after settling is the
        // one deleted on the backend below.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestHost.settle(2000);
        String id = App.instance.getCurrentAccount().name;
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/servers/" + id).openConnection();
        c.setRequestMethod("DELETE");
        // The delete is authorised with the sign-in's JWT, sent as a Bearer token.
        c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
        assertEquals(200, c.getResponseCode());

        App.instance.getSettings().sharedPreferences.edit().putString("KEY_VIEW_TYPE", "compact").commit();
        assertEquals(MainCompactViewActivity.class.getName(), routePaid());
        // Routing again after the backend delete leaves no current account.
        assertNull(App.instance.getCurrentAccount());
    }
}
