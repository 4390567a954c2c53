/*
 * Tests the subscription flow from SubscriptionProductsActivity. The first product's Subscribe
 * button shows a dialog, and choosing btnGeidea closes it and starts ProductQrActivity. That QR
 * screen is then started from the recorded intent and checked against App.instance.loginResponse:
 * its title, payment URL, device pin and QR image.
 */
package com.garmenix.stb.activity.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;

/** A product's Subscribe button: the payment-method dialog, then the payment QR of the login reply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PaymentMethodTest {
    @Rule
    public final TestHost.Screens screens = new TestHost.Screens();

    @Test
    public void subscribeOpensThePaymentDialogAndItsQrScreen() {
        // The products screen gets the intent that the sign-in step itself started, as read back
        // by TestHost.next.
        SubscriptionProductsActivity products = screens.open(SubscriptionProductsActivity.class,
                TestHost.next(TestHost.signIn()));
        // Only the first product row is tried, so productsLayout must hold at least one child once
        // the screen is open.
        products.productsLayout.getChildAt(0).findViewById(R.id.btnSubscribe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnGeidea).performClick();
        assertTrue(!dialog.isShowing());
        Intent next = TestHost.next(products);
        assertEquals(ProductQrActivity.class.getName(), next.getComponent().getClassName());
        ProductQrActivity qr = TestHost.start(ProductQrActivity.class, next);
        LoginResponse login = App.instance.loginResponse;
        String id = next.getStringExtra("PRODUCT_ID");
        assertEquals("Pay for " + next.getStringExtra("PRODUCT_NAME"), text(qr, R.id.txtProductName));
        // The expected URL is built from the same reply: for id 3 and payment URL U, the screen
        // must show U?planType=3.
        assertEquals(login.getWebPaymentUrl() + "?planType=" + id, text(qr, R.id.txtPaymentUrl));
        assertEquals(login.getDevicePin(), text(qr, R.id.txtDevicePin));
        // A non-null drawable shows that a QR image was set; its content is not compared.
        assertNotNull(((ImageView) qr.findViewById(R.id.imgQr)).getDrawable());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
