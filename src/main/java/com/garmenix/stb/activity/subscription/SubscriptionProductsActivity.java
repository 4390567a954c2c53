/*
 * Product list screen. It finds a horizontal scroll view and its inner linear layout, reads a card
 * width, and wires the help, sign-out and reseller-activation buttons. It then shows progress and
 * requests products from the API. The result goes to a ResultDispatcher created with code 2 and
 * this activity. The fields are public and are assigned here before the request starts, so they
 * are already set by the time the response arrives.
 */
package com.garmenix.stb.activity.subscription;

import app.dispatch.NavClickListener;
import app.dispatch.PaymentBaseActivity;
import app.dispatch.ResultDispatcher;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.ui.ClickRouter;
import tasks.ProductsRequest;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.stb.App;

import org.ora.player.R;

public class SubscriptionProductsActivity extends PaymentBaseActivity {

    public LinearLayout productsLayout;

    public HorizontalScrollView productsScroll;

    public int cardWidth;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_products);

        productsScroll = findViewById(R.id.scrollProducts);
        productsLayout = findViewById(R.id.layoutProducts);

        getResources().getColor(R.color.primary);
        Color.parseColor("#3E445C");

        // getDimensionPixelSize converts the dimension to whole pixels by rounding, and gives at
        // least 1 for any non-zero size.
        cardWidth =       getResources().getDimensionPixelSize(R.dimen._50sdp);
       findViewById(R.id.btnHelp)
                .setOnClickListener(
                        new NavClickListener(6)
                );

        findViewById(R.id.btnSignOut)
                .setOnClickListener(
                        new NavClickListener(7)
                );

        // Help and sign-out use NavClickListener codes 6 and 7. Reseller activation goes through
        // ClickRouter with code 4 and this activity.
        findViewById(R.id.btnResellerActivation)
                .setOnClickListener(
                        new ClickRouter(4, this)
                );

        // Progress is shown before the request, and this method never hides it.
        setProgressVisible(true);
        // call API
        ApiClient apiClient = App.instance.getApiClient();
        ResultDispatcher callback = new ResultDispatcher(2, this);
        // The request runs on the shared API client with 17 and the callback. Its response reaches
        // this activity only through that dispatcher.
        apiClient.execute(new ProductsRequest(apiClient, 17, callback));


    }

}
