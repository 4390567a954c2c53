/*
 * Handles the two buttons on the offers screen. Kind 0 builds a Product from the current offer's
 * three ids and opens the payment dialog with it. Any other kind closes the screen.
 */
package app.dispatch;

import android.view.View;

import com.garmenix.lib.api.model.Product;
import com.garmenix.stb.activity.subscription.OffersActivity;

public final class OffersClickListener implements View.OnClickListener {
    public final int kind;
    public final OffersActivity activity;
    public OffersClickListener(OffersActivity a, int k) { kind = k; activity = a; }
    @Override public void onClick(View v) {
        switch (kind) {
            case 0: {
                OffersActivity a = (OffersActivity) activity;
                // The Product is rebuilt from a.offer on each click, so a.offer must be set before
                // the button can be pressed.
                a.showPaymentDialog(new Product(a.offer.getProductId(), a.offer.getGooglePlayProductId(), a.offer.getGooglePlayProductType()));
                break;
            }
            default: {
                OffersActivity a = (OffersActivity) activity;
                a.finish();
                break;
            }
        }
    }
}
