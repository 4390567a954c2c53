/*
 * Checks the reseller activation screen reached from the products screen. The activation URL must
 * be the backend URL followed by panel. The PIN and device id must match the login response and
 * the app's device serial.
 */
package com.garmenix.stb.activity.subscription;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.App;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** "Activate with a reseller code" on the products screen shows the activation URL, PIN and device id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ActivationInfoTest {
    @Rule
    public final TestHost.Screens screens = new TestHost.Screens();

    @Test
    public void resellerActivationShowsTheDetailsOfThisDevice() {
        // The activity returned by TestHost.signIn has started the products screen, and that
        // intent opens it through the Screens rule.
        SubscriptionProductsActivity products = screens.open(SubscriptionProductsActivity.class,
                TestHost.next(TestHost.signIn()));
        products.findViewById(R.id.btnResellerActivation).performClick();
        Intent next = TestHost.next(products);
        assertEquals(ActivationInfoActivity.class.getName(), next.getComponent().getClassName());
        ActivationInfoActivity info = TestHost.start(ActivationInfoActivity.class, next);
        LoginResponse login = App.instance.loginResponse;
        // The backend URL is expected to end with a slash, since panel is appended directly.
        assertEquals(TestHost.backendUrl() + "panel", text(info, R.id.txtActivationUrl));
        assertEquals(login.getDevicePin(), text(info, R.id.txtDevicePin));
        assertEquals(App.instance.getDeviceSerial(), text(info, R.id.txtDeviceId));
    }

    /**
     * Reads a TextView's current text by id; the cast fails if the id names another kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
