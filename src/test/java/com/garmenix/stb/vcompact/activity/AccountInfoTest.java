/*
 * Tests logging out from the compact SettingsActivity after a paid sign-in. status calls the
 * backend's servers endpoint with a bearer token and returns the HTTP code, showing whether the
 * token is still accepted. The code must be 200 before anything is pressed, 401 after a confirmed
 * log out and 200 after a cancel. Confirming must also remove KEY_TOKEN and KEY_LOGIN_TYPE from
 * the app's shared preferences and start SplashActivity, while cancelling keeps KEY_LOGIN_TYPE.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Account info in the compact settings: device shown, log out asks, then signs out everywhere. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AccountInfoTest {
    @Test
    public void logOutAsksThenEndsTheSessionAndReturnsToTheStart() throws Exception {
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        // The token is captured before logging out so the same string can be tried against the
        // backend afterwards.
        String token = App.instance.getApiClient().token;
        // This baseline means the later 401 can only come from the log out.
        assertEquals(200, status(token));
        String shown = TestHost.texts(settings);
        // The device id and pin from the login reply must both appear among the screen's texts.
        assertTrue(shown, shown.contains(App.instance.loginResponse.getDeviceId()));
        assertTrue(shown, shown.contains(App.instance.loginResponse.getDevicePin()));

        settings.findViewById(org.ora.player.R.id.btnLogOut).performClick();
        // The confirm is the latest AlertDialog; its positive button confirms the log out.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait lets the sign-out call and the preference removal finish before anything is
        // checked.
        TestHost.settle(1500);

        assertFalse(App.instance.getSettings().sharedPreferences.contains("KEY_TOKEN"));
        assertFalse(App.instance.getSettings().sharedPreferences.contains("KEY_LOGIN_TYPE"));
        assertEquals(401, status(token));
        // The return to SplashActivity is read from the application's shadow, which records the
        // started activity.
        Intent next = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancelKeepsTheLogin() throws Exception {
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        String token = App.instance.getApiClient().token;
        assertEquals(200, status(token));
        settings.findViewById(org.ora.player.R.id.btnLogOut).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.settle(500);
        assertEquals(200, status(token));
        // Only KEY_LOGIN_TYPE is checked here, not KEY_TOKEN.
        assertTrue(App.instance.getSettings().sharedPreferences.contains("KEY_LOGIN_TYPE"));
    }

    /**
     * getResponseCode sends the GET and returns the status without throwing on a 401, so callers
     * can compare codes directly.
     */
    private static int status(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "api/end-users/servers").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c.getResponseCode();
    }
}
