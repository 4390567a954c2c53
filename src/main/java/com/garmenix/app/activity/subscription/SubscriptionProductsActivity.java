/*
 * Lists subscription products fetched from the API and connects a billing client. Choosing a
 * product opens ProductQrActivity through purchaseLauncher, whose result goes to a
 * PurchaseHandler; a separate PurchaseHandler receives billing purchase updates.
 * connectBillingClient drives the connector's state. It returns at once when ready and records a
 * failure while connecting or after close. Otherwise it binds to the billing service, resetting
 * state if the bind fails.
 */
package com.garmenix.app.activity.subscription;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.G_2;

import api.ApiCallback;
import api.ApiClient;

import base.BaseActivity;
import base.ButtonAction;

import billing.BillingConnector;
import billing.BillingLog;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.BillingStatus;

import callbacks.ActivityCallback;

import com.google.android.gms.internal.play_billing.B0_2;
import com.google.android.gms.internal.play_billing.o;
import com.google.android.material.datepicker.k_2;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.model.Product;

import java.util.List;

import result.ResultLauncher;

import settings.BillingOptions;

import ui.ProductsCallback;
import ui.PurchaseHandler;

public class SubscriptionProductsActivity extends BaseActivity {

    public static final int PLACEHOLDER_MODE = 0;
    public BillingConnector billingClient;
    public HorizontalScrollView scrollView;
    public LinearLayout containerLayout;
    public String label = "";
    /**
     * Holds the status_bar_height dimension in pixels, read once in onCreate.
     */
    public int itemSpacing;

    /**
     * Passes the product ID as a string plus the product name, the two extras ProductQrActivity
     * reads; that screen ends itself if the ID is blank.
     */
    public final void openProductQr(Product item) {
        Intent intent = new Intent(SubscriptionProductsActivity.this, ProductQrActivity.class);
        intent.putExtra("PRODUCT_ID", item.getId().toString());
        intent.putExtra("PRODUCT_NAME", item.getName());
        purchaseLauncher.launch(intent);
    }


    /**
     * Initialized as a field, so registration happens during construction, before onCreate runs.
     */
    public final ResultLauncher purchaseLauncher =
            registerForResult(new G_2(2), new PurchaseHandler(this));


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_products);

        scrollView = findViewById(R.id.scrollView);
        containerLayout = findViewById(R.id.container);
        getResources().getColor(R.color.white);
        Color.parseColor("#3E445C");
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.status_bar_height);

        findViewById(R.id.button_back).setOnClickListener(new ButtonAction(9));

        findViewById(R.id.button_login_error).setOnClickListener(new ButtonAction(10));

        findViewById(R.id.retry_billing).setOnClickListener(new k_2(this, 8));

        setupCommonViews();

        ApiClient client = App.instance.api();
        ProductsCallback callback = new ProductsCallback(this, 0);
        // Products load asynchronously; a ProductsCallback bound to this activity receives the
        // response.
        client.service.getProducts().enqueue(new ApiCallback(client, callback, 27));

        // payment
        BillingOptions options = new BillingOptions(12);
        PurchaseHandler purchasesUpdatedListener = new PurchaseHandler(this);
        // Billing options 12 and this activity go into the connector, and connecting starts
        // straight away in onCreate.
        billingClient = new BillingConnector(options, this, purchasesUpdatedListener);
        connectBillingClient();
    }

    public final void connectBillingClient() {
        BillingConnector client = this.billingClient;
        ActivityCallback listener = new ActivityCallback(this, 22);
        // A ready connector logs a success entry and skips rebinding.
        if (client.isReady()) {
            o.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.logSuccess(BillingLog.success(6));
            int code = BillingResults.OK.code;
        } else {
            int state = client.state;
            int reason = 1;
            BillingStatus status;
            int failureReason;
            B0_2 entry;
            // State 1 marks a setup already in progress, so a second call records a CONNECTING
            // failure with reason 37 instead of binding twice.
            if (state == 1) {
                int logLevel = o.a;
                Log.isLoggable("BillingClient", 5);
                status = BillingResults.CONNECTING;
                failureReason = 37;
                entry = BillingLog.failure(failureReason, 6, status);
            } else if (client.state != 3) {
                client.state = 1;
                o.d("BillingClient", "Starting in-app billing setup.");
                // The new service connection is built with the connector and the ActivityCallback
                // listener created above.
                client.serviceConnection = new BillingServiceConnection(client, listener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Reason starts at 1 and each failed check sets it: no matching service gives 41,
                // a service info without the vending package or a name gives 40, a refused bind
                // gives 39, and a null serviceInfo keeps 1.
                List<ResolveInfo> list = client.context.getPackageManager().queryIntentServices(intent, 0);
                if (list != null && !list.isEmpty()) {
                    ServiceInfo serviceInfo = list.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName component = new ComponentName(packageName, name);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                            // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind returns early,
                            // leaving state at 1 and logging nothing here.
                            if (client.context.bindService(bindIntent, client.serviceConnection, 1)) {
                                o.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            Log.isLoggable("BillingClient", 5);
                            reason = 39;
                        } else {
                            Log.isLoggable("BillingClient", 5);
                            reason = 40;
                        }
                    }
                } else {
                    reason = 41;
                }
                // Every bind failure resets state to 0, so the next call tries setup again, and
                // records an UNAVAILABLE entry.
                client.state = 0;
                o.d("BillingClient", "Billing service unavailable on device.");
                status = BillingResults.UNAVAILABLE;
                entry = BillingLog.failure(reason, 6, status);
            } else {
                int logLevel = o.a;
                Log.isLoggable("BillingClient", 5);
                status = BillingResults.CLOSED;
                failureReason = 38;
                entry = BillingLog.failure(failureReason, 6, status);
            }
            // All three failure branches meet here, so exactly one failure entry is logged per
            // call that neither binds nor finds the client ready.
            client.logFailure(entry);
            int code = status.code;
        }
    }
}
