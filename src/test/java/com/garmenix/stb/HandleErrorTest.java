/*
 * Runs the backend's device sign-in flow for a serial other than this device's, stores the
 * resulting sign-in as login type 2, and starts the splash with it. The test checks three things:
 * the refusal shows as a toast with the HTTP code and the backend's message, the splash finishes
 * without starting another screen, and the stored sign-in result is left untouched. The call
 * helper sends every request and turns any I/O failure into a test failure.
 */
package com.garmenix.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A refused sign-in other than 401: the splash shows the code and message and keeps the stored login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HandleErrorTest {
    @Test
    public void aSignInMadeForAnotherDeviceShowsCodeAndMessage() {
        // The serial is not this device's, so the user code issued here ties the sign-in to that
        // other device.
        String code = JsonParser.parseString(call("api/google/start-device-flow", "{\"serial\":\"tv-other\"}"))
                .getAsJsonObject().get("user_code").getAsString();
        // The body does not start with a brace, so it goes out form-encoded and approves the code
        // the way the device page would.
        call("device", "code=" + code + "&mail=someone@example.com");
        String result = JsonParser.parseString(get("api/google/verify/" + code)).getAsJsonObject().get("result").getAsString();
        // commit writes synchronously, so the splash created next already reads both keys.
        App.instance.getSettings().sharedPreferences.edit().putInt("KEY_LOGIN_TYPE", 2)
                .putString("KEY_SSO_RESULT", result).commit();

        SplashActivity splash = TestHost.start(SplashActivity.class, new Intent());
        TestHost.settle(3000);
        assertEquals("(403) This sign-in belongs to another device", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // Null means the splash started no further screen after the refusal.
        assertNull(TestHost.next(splash));
        assertEquals(result, App.instance.getSettings().sharedPreferences.getString("KEY_SSO_RESULT", ""));
    }

    private static String get(String path) {
        return call(path, null);
    }

    /**
     * A null body makes a plain GET. Otherwise the request is a POST whose content type follows
     * the first character: "{...}" is sent as JSON and "code=...&mail=..." as a form. The whole
     * response is read as UTF-8. An error status makes getInputStream throw IOException, so any
     * failed request ends the test as an AssertionError.
     */
    private static String call(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + path).openConnection();
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
