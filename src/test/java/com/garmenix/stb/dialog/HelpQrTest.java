package com.garmenix.stb.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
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

/** Help on the products screen shows the support link of the login reply as a QR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HelpQrTest {
    @Test
    public void helpShowsTheSupportLinkAsQr() {
        SubscriptionProductsActivity products = open(SubscriptionProductsActivity.class,
                TestHost.next(TestHost.signIn()));
        products.findViewById(R.id.btnHelp).performClick();
        Intent next = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(QrDialog.class.getName(), next.getComponent().getClassName());
        assertEquals(TestHost.backendUrl() + "support/telegram", next.getStringExtra("DATA"));
        QrDialog dialog = TestHost.start(QrDialog.class, next);
        assertTrue(!dialog.isFinishing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imgQr)).getDrawable());
    }

    @Test
    public void withoutDataTheDialogCloses() {
        assertTrue(TestHost.start(QrDialog.class, new Intent()).isFinishing());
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
