package com.garmenix.stb.activity.subscription;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.App;
import org.junit.Test;
import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
    @Test
    public void resellerActivationShowsTheDetailsOfThisDevice() {
        SubscriptionProductsActivity products = open(SubscriptionProductsActivity.class,
                TestHost.next(TestHost.signIn()));
        products.findViewById(R.id.btnResellerActivation).performClick();
        Intent next = TestHost.next(products);
        assertEquals(ActivationInfoActivity.class.getName(), next.getComponent().getClassName());
        ActivationInfoActivity info = TestHost.start(ActivationInfoActivity.class, next);
        LoginResponse login = App.instance.loginResponse;
        assertEquals(TestHost.backendUrl() + "panel", text(info, R.id.txtActivationUrl));
        assertEquals(login.getDevicePin(), text(info, R.id.txtDevicePin));
        assertEquals(App.instance.getDeviceSerial(), text(info, R.id.txtDeviceId));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen that opens a socket; it is closed after the test, as leaving it would on a device. */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        TestHost.settle(1500);
        return screen.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }
}
