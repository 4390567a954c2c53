/*
 * Exercises the device-code sign-in. The splash leads to the login screen, whose displayed code is
 * posted with a mail address to the backend's device page. The login screen then restarts the
 * splash after storing login type 2. The second splash run signs in with that account and moves on
 * to the products screen.
 */
package com.garmenix.stb.activity.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The login screen's code entered on the sign-in page signs the TV in to that account (login type 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DeviceFlowSignInTest {
    @Rule
    public final TestHost.Screens screens = new TestHost.Screens();

    @Test
    public void theCodeEnteredOnThePageSignsTheTvIn() {
        SplashActivity splash = TestHost.start(SplashActivity.class, new Intent());
        TestHost.settle(1000);
        LoginActivity login = screens.open(LoginActivity.class, TestHost.next(splash));
        // Waits until the code view shows any text before reading it.
        TestHost.await(() -> login.codeText.getText().length() > 0);
        String code = login.codeText.getText().toString();
        // The device page answers with text containing Signed in on success.
        assertTrue(post("device", "code=" + code + "&mail=viewer@example.com").contains("Signed in"));

        // awaitNext waits for the login screen's next intent, which it starts only after learning
        // of the sign-in.
        Intent restart = TestHost.awaitNext(login);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(2, App.instance.getSettings().sharedPreferences.getInt("KEY_LOGIN_TYPE", -1));
        splash = TestHost.start(SplashActivity.class, restart);
        // The longer settle gives the restarted splash time to sign in and choose the next screen.
        TestHost.settle(3000);
        assertEquals("viewer@example.com", App.instance.loginResponse.getMail());
        assertEquals(SubscriptionProductsActivity.class.getName(), TestHost.next(splash).getComponent().getClassName());
    }

    /**
     * Posts a form body and returns the response text; getInputStream throws on an error status,
     * so any failed request fails the test.
     */
    private static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
