/*
 * Tests the Help button on SubscriptionProductsActivity. It must start QrDialog with the backend's
 * support/telegram link in the DATA extra. QrDialog started with that intent stays open and shows
 * an image, while QrDialog started with an empty intent finishes at once.
 */
package com.garmenix.stb.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
import org.junit.Rule;
import org.junit.Test;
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
    @Rule
    public final TestHost.Screens screens = new TestHost.Screens();

    @Test
    public void helpShowsTheSupportLinkAsQr() {
        SubscriptionProductsActivity products = screens.open(SubscriptionProductsActivity.class,
                TestHost.next(TestHost.signIn()));
        products.findViewById(R.id.btnHelp).performClick();
        // The started intent is read from the application's shadow rather than from the products
        // activity.
        Intent next = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(QrDialog.class.getName(), next.getComponent().getClassName());
        // The link is compared as plain text: the backend base URL followed by support/telegram.
        assertEquals(TestHost.backendUrl() + "support/telegram", next.getStringExtra("DATA"));
        QrDialog dialog = TestHost.start(QrDialog.class, next);
        assertTrue(!dialog.isFinishing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imgQr)).getDrawable());
    }

    @Test
    public void withoutDataTheDialogCloses() {
        // Without a DATA extra the dialog must already be finishing once it has started, with
        // nothing for it to encode.
        assertTrue(TestHost.start(QrDialog.class, new Intent()).isFinishing());
    }
}
