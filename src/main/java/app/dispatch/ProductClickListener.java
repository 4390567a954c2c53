/*
 * Routes clicks on products, devices, a resume dialog and exit dialogs by kind. owner and item are
 * cast per kind. Kind 0 opens the product QR screen. Kind 1 asks for confirmation before migrating
 * a subscription, and its Yes button hands the device id to ConfirmClickListener kind 0. Kind 2
 * opens the payment dialog. Kind 3 starts playback and closes the resume dialog. The remaining
 * kinds close a dialog and finish the app's task.
 */
package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.garmenix.lib.api.model.Product;
import com.garmenix.lib.api.model.SerialsEligibleForLogout;
import com.garmenix.stb.activity.subscription.ProductQrActivity;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vcompact.activity.MainCompactViewActivity;
import com.garmenix.stb.vhub.activity.MainHubViewActivity;

import org.ora.player.R;

import app.mediaview.MediaRequest;

import ui.dialog.ContinueWatchingCallback;
import ui.dialog.ContinueWatchingDialog;

public final class ProductClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    /**
     * This constructor always sets kind 3 and stores the dialog as owner and the callback as item.
     */
    public ProductClickListener(ContinueWatchingDialog o, ContinueWatchingCallback i, MediaRequest request) { kind = 3; owner = o; item = i; }
    @Override public void onClick(View v) {
        switch (kind) {
            case 0: {
                PaymentBaseActivity a = (PaymentBaseActivity) owner;
                Product product = (Product) item;
                Intent intent = new Intent(a, ProductQrActivity.class);
                // The id is sent as a string extra, so ProductQrActivity receives text rather than
                // a number.
                intent.putExtra("PRODUCT_ID", product.getId().toString());
                intent.putExtra("PRODUCT_NAME", product.getName());
                a.startActivity(intent);
                // customDialog may be null when no dialog was shown, hence the check before
                // dismissing it.
                if (a.customDialog != null) {
                    a.customDialog.dismiss();
                }   break;
            }
            case 1: {
                RegisteredDeviceAdapter a = (RegisteredDeviceAdapter) owner;
                SerialsEligibleForLogout serial = (SerialsEligibleForLogout) item;
                // The context is the adapter's DeviceRegisterActivity. ConfirmClickListener kind 0
                // casts its target to that type.
                Context context = a.activity;
                String deviceId = serial.getDeviceId();
                h.e_2 appAlertDialog = new b4.k4_2(context).d();
                appAlertDialog.setTitle(context.getString(R.string.logout));
                // message and buttons are set directly on the dialog's controller
                h.d_2 controller = appAlertDialog.y;
                // The text goes into controller.e and, when controller.v is already non-null,
                // straight into that TextView as well, so it shows whether or not the view exists
                // yet.
                controller.e = "You are about to migrate the selected subscription to this Device. Are you sure?";
                TextView messageView = controller.v;
                if (messageView != null) {
                    messageView.setText("You are about to migrate the selected subscription to this Device. Are you sure?");
                }
                // No passes a null listener and has no action of its own. Yes is placed on the
                // neutral button and carries the serial's device id.
                controller.c(DialogInterface.BUTTON_NEGATIVE, "No", null);
                controller.c(DialogInterface.BUTTON_NEUTRAL, "Yes", new ConfirmClickListener(context, deviceId, 0));
                appAlertDialog.show();
                break;
            }
            case 2: {
                SubscriptionProductsActivity A = (SubscriptionProductsActivity) owner;
                Product y = (Product) item;
                A.showPaymentDialog(y);   break;
            }
            // Playback is opened before dismiss, so the callback runs while the dialog is still
            // attached.
            case 3: {
                ContinueWatchingDialog a = (ContinueWatchingDialog) owner;
                ((ContinueWatchingCallback) item).openPlayer();
                a.dismiss();   break;
            }
            case 4: {
                // Kinds 4, 5 and the default close the given dialog and then finish every activity
                // in the task. They differ only in which main activity owner must be.
                MainClassicViewActivity a = (MainClassicViewActivity) owner;
                h.e_2 appAlertDialog = (h.e_2) item;
                appAlertDialog.dismiss();
                a.finishAffinity();
                break;
            }
            case 5: {
                MainCompactViewActivity a = (MainCompactViewActivity) owner;
                h.e_2 appAlertDialog = (h.e_2) item;
                appAlertDialog.dismiss();
                a.finishAffinity();
                break;
            }
            // Kind 6 and any other value, negatives included, expect a MainHubViewActivity.
            default: {
                MainHubViewActivity a = (MainHubViewActivity) owner;
                h.e_2 appAlertDialog = (h.e_2) item;
                appAlertDialog.dismiss();
                a.finishAffinity();
                break;
            }
        }
    }

    /**
     * The general constructor takes the kind directly. Callers pass owner and item types that
     * match that kind's casts.
     */
    public ProductClickListener(Object o, int k, Object i) { kind = k; owner = o; item = i; }
}
