/*
 * Follows a new user's first start through the splash. With nothing stored, the splash takes the
 * backend address and opens login. Skipping login leads back through the splash to the product
 * list. A stored sign-in that the backend refuses is cleared before login opens.
 */
package com.garmenix.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.garmenix.stb.activity.subscription.LoginActivity;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start as a new user meets it: splash, login, skip login, and the licence check in force. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartPathTest {
    @Test
    public void noStoredLoginOpensLoginWithTheBackendFromRemoteConfig() {
        SplashActivity splash = TestHost.start(SplashActivity.class, new Intent());
        TestHost.settle(2000);
        // The app's base URL must equal the test backend's address once the splash has settled.
        assertEquals(TestHost.backendUrl(), App.instance.baseUrl);
        assertEquals(LoginActivity.class.getName(), TestHost.next(splash).getComponent().getClassName());
    }

    @Test
    public void loginShowsDeviceCodeAndSkipEndsOnTheProducts() {
        SplashActivity splash = TestHost.start(SplashActivity.class, new Intent());
        TestHost.settle(2000);
        // The login screen is started with the exact intent the splash produced, so any extras the
        // splash set reach it.
        LoginActivity login = TestHost.start(LoginActivity.class, TestHost.next(splash));
        TestHost.settle(1500);
        // A non-empty code text shows the login screen obtained a device code.
        assertTrue(((TextView) login.findViewById(R.id.txtCode)).getText().length() > 0);

        login.findViewById(R.id.btnSkipLogin).performClick();
        Intent next = TestHost.next(login);
        // Skip does not open the products directly; it restarts the splash, which then chooses the
        // next screen.
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        splash = TestHost.start(SplashActivity.class, next);
        TestHost.settle(3000);
        next = TestHost.next(splash);
        assertEquals(SubscriptionProductsActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionProductsActivity products = TestHost.start(SubscriptionProductsActivity.class, next);
        TestHost.settle(1500);
        assertTrue(TestHost.texts(products).contains("Monthly"));
    }

    @Test
    public void refusedStoredLoginClearsItAndOpensLogin() {
        // A value the backend does not accept as a sign-in result.
        App.instance.getSettings().sharedPreferences.edit().putInt("KEY_LOGIN_TYPE", 2)
                .putString("KEY_SSO_RESULT", "stale-sign-in").commit();
        SplashActivity splash = TestHost.start(SplashActivity.class, new Intent());
        TestHost.settle(3000);
        assertEquals(LoginActivity.class.getName(), TestHost.next(splash).getComponent().getClassName());
        // -1 is only getInt's default, so reading it shows the login type key was removed. This
        // differs from the 403 case in HandleErrorTest, where the stored result stays.
        assertEquals(-1, App.instance.getSettings().sharedPreferences.getInt("KEY_LOGIN_TYPE", -1));
    }
}
