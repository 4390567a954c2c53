/*
 * Offer screen that reads a serializable Offer from the "OFFER" intent extra. It fills the price
 * and discount texts by replacing placeholders in the layout's own strings, wires the get-offer
 * and remind-later buttons, and starts a countdown when time is left. If there is no offer, the
 * activity finishes before any layout is set. timerText and offer are public, so the countdown
 * timer and click listeners, which receive this activity, can reach them. onResume depends on
 * onCreate having assigned getOfferButton.
 */
package com.garmenix.stb.activity.subscription;

import app.dispatch.PaymentBaseActivity;
import app.dispatch.OffersClickListener;
import app.dispatch.OfferCountdownTimer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c.q_2;

import com.garmenix.lib.api.model.Offer;

import org.ora.player.R;

public class OffersActivity extends PaymentBaseActivity {

    public TextView timerText;
    public Offer offer;
public View getOfferButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offer = (Offer) getIntent().getSerializableExtra("OFFER");

        // The check runs before setContentView, so without an offer no view is inflated and the
        // code below never runs.
        if (offer == null) {
            finish(); // safety fallback
            return;
        }
        q_2.a(this);
        setContentView(R.layout.activity_offers);

        TextView discountText = findViewById(R.id.txtDiscountPercentage);
        timerText = findViewById(R.id.txtCountDown);
        TextView txtPriceBefore = findViewById(R.id.txtPriceBefore);
        TextView txtPriceAfter = findViewById(R.id.txtPriceAfter);

        // get the templates
        String priceBeforeStr = txtPriceBefore.getText().toString();
        String priceAfterStr = txtPriceAfter.getText().toString();

// get values from offer
        Double specialPrice = offer.getPrice();
        Double regularPrice = offer.getPriceAfterDiscount();

// replace placeholders


        priceBeforeStr = priceBeforeStr.replace("{priceBefore}", specialPrice + "$");


        priceAfterStr = priceAfterStr.replace("{priceAfter}", regularPrice + "$");

// set back to views
        txtPriceBefore.setText(priceBeforeStr);
        txtPriceAfter.setText(priceAfterStr);


// Buttons
        getOfferButton = findViewById(R.id.btnGetOffer);
        getOfferButton.setOnClickListener(
                new OffersClickListener(this, 0)
        );

        findViewById(R.id.btnRemindLater).setOnClickListener(
                new OffersClickListener(this, 1)
        );
        // Calculate percentage
        int discountPercent = 0;

        double regular = offer.getPrice();
        double special = offer.getPriceAfterDiscount();
        if (regular > 0) {
            // Percentage saved relative to getPrice, rounded to the nearest whole number. For
            // example, 20 and 15 give round(5 / 20 × 100) = 25. A price of zero or less skips the
            // division and leaves 0, and an after-discount price above the price gives a negative
            // number.
            discountPercent = (int) Math.round(((regular - special) / regular) * 100);
        }

// Replace placeholder
        String textTemplate = discountText.getText().toString();
        String finalText = textTemplate.replace(
                "{discountPercentage}",
                discountPercent + ""
        );

        discountText.setText(finalText);


        // Timer
        long millis = offer.getExpTimeDiff();

        if (millis > 0) {
            new OfferCountdownTimer(this, millis).start();
        } else {
            timerText.setText(getString(R.string.offer_expired)); // string resource
        }

    }
    @Override
    public final void onResume() {
        super.onResume();
        // Focus returns to the get-offer button on every resume, including when the user comes
        // back from another screen.
        getOfferButton.requestFocus();
    }


}
