/*
 * Robolectric tests of OffersActivity in a landscape TV configuration. One test parses the
 * backend's products/offers reply, starts the screen with its first offer under the OFFER extra,
 * and checks the discount and price texts. It then checks that the countdown text changes after
 * about a second, and follows Get Offer and the payment dialog through to ProductQrActivity. The
 * other test builds an offer with expTimeDiff 0 and expects the expired text. Each test signs in
 * before the screens rule opens the activity.
 */
package com.garmenix.stb.activity.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.garmenix.lib.api.model.Offer;
import com.google.gson.Gson;
import java.io.IOException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The offer screen (no starter in this version), started with the OFFER extra it reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class OffersTest {
    @Rule
    public final TestHost.Screens screens = new TestHost.Screens();

    @Test
    public void theBackendsOfferCountsDownAndGetOfferOpensThePayment() {
        TestHost.signIn();
        // Only element 0 of the parsed array is used, so every assertion below depends on the
        // backend listing this offer first.
        Offer offer = new Gson().fromJson(offers(), Offer[].class)[0];
        OffersActivity screen = screens.open(OffersActivity.class, new Intent().putExtra("OFFER", offer));
        assertEquals("25% OFF", text(screen, R.id.txtDiscountPercentage));
        assertEquals("Regular price: 19.99$", text(screen, R.id.txtPriceBefore));
        assertEquals("Offer price: 14.99$", text(screen, R.id.txtPriceAfter));
        String left = text(screen, R.id.txtCountDown);
        // The pattern needs exactly two days and any hour, minute and second counts; the shown
        // text is the failure message.
        assertTrue(left, left.matches("2d \\d+h \\d+m \\d+s"));
        // Just over a second passes, so the countdown must have ticked and its text must differ
        // from the earlier snapshot.
        TestHost.settle(1100);
        assertTrue(!left.equals(text(screen, R.id.txtCountDown)));

        screen.findViewById(R.id.btnGetOffer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing btnGeidea in the dialog leads on to ProductQrActivity, with the offer's product
        // id passed as the string "3".
        dialog.findViewById(R.id.btnGeidea).performClick();
        Intent next = TestHost.next(screen);
        assertEquals(ProductQrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void anOfferWithNoTimeLeftShowsExpired() {
        TestHost.signIn();
        // Only the fields the screen reads are given; expTimeDiff 0 leaves no time to count down.
        Offer offer = new Gson().fromJson("{\"productId\":3,\"price\":20.0,\"priceAfterDiscount\":15.0,\"expTimeDiff\":0}", Offer.class);
        OffersActivity screen = screens.open(OffersActivity.class, new Intent().putExtra("OFFER", offer));
        assertEquals("Offer expired", text(screen, R.id.txtCountDown));
    }

    /**
     * An IOException from the backend call becomes an AssertionError, so the helper can be used
     * inline without a checked exception.
     */
    private static String offers() {
        try {
            return TestHost.backend("GET", "products/offers", null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The cast means an id missing from the layout fails with a NullPointerException, and a
     * non-text view fails with a ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
