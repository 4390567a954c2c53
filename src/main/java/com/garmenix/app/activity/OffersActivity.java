/*
 * Shows a timed discount offer and sends the user to a payment page for it. checkOffers fetches
 * offers through the app's API and, when at least one exists, starts this activity with the first
 * offer as a serialized extra. onCreate fills the price, discount and countdown views from that
 * offer and closes itself when the extra is missing. The countdown timer is kept in a field so
 * onDestroy can cancel it.
 */
package com.garmenix.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.ApiListener;
import com.garmenix.lib.api.model.Offer;

import java.util.List;

public class OffersActivity extends BaseActivity
{

    private Offer offer;

    private TextView txtCountDown, txtDiscountPercentage, txtPriceBefore, txtPriceAfter;

    private CountDownTimer countDownTimer;

    /**
     * Starts the activity from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     * Only the first offer is shown; an empty or null list starts nothing.
     */
    public static void checkOffers()
    {
        App.get().getApiFactory().getOffers(new ApiListener()
        {
            @Override
            public void onGetOffers(List<Offer> offers)
            {
                if (offers != null && !offers.isEmpty())
                {
                    Intent intent = new Intent(App.get(), OffersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("OFFER", offers.get(0));
                    App.get().startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        offer = (Offer) getIntent().getSerializableExtra("OFFER");
        if (offer == null)
        {
            finish();
            return;
        }

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_offers);

        txtDiscountPercentage = findViewById(R.id.txtDiscountPercentage);
        txtCountDown = findViewById(R.id.txtCountDown);
        txtPriceBefore = findViewById(R.id.txtPriceBefore);
        txtPriceAfter = findViewById(R.id.txtPriceAfter);

        // Each price view's layout text holds a placeholder that is replaced with the price
        // followed by "$".
        txtPriceBefore.setText(txtPriceBefore.getText().toString().replace("{priceBefore}", offer.getPrice() + "$"));
        txtPriceAfter.setText(txtPriceAfter.getText().toString().replace("{priceAfter}", offer.getPriceAfterDiscount() + "$"));

        findViewById(R.id.btnGetOffer).setOnClickListener((v) -> processProduct(offer.getProductId()));

        findViewById(R.id.btnRemindLater).setOnClickListener((v) -> finish());

        int discountPercentage = calculateDiscountPercentage(offer.getPrice(), offer.getPriceAfterDiscount());
        txtDiscountPercentage.setText(discountPercentage + "% OFF");

        startCountDown(offer.getExpTimeDiff());
    }

    /**
     * A null or zero product id shows an error toast and closes the screen. Otherwise a payment
     * url is built from the login info with serial and planType query values and opened in a
     * browser. On success finishAffinity closes the task's activities. If no app can handle the
     * url, startActivity throws and only a toast is shown.
     */
    private void processProduct(Integer productId)
    {
        if (productId == null || productId == 0)
        {
            Toast.makeText(this, "Invalid Product", Toast.LENGTH_LONG).show();
            finish();
        }
        else
        {
            String url = App.get().getLoginInfo().getQrCodePaymentUrl() + "?serial=" + App.get().getLoginInfo().getPanelToken() + "&planType=" + productId;
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finishAffinity();
            }
            catch (Exception e)
            {
                longToast("No default browser were found on your device.");
            }
        }
    }


    /**
     * Rounds the relative saving to a whole percent. For example, 20 to 15 saves 5, and 5 / 20 ×
     * 100 gives 25. A non-positive original price returns 0 so nothing is divided by zero. A
     * discounted price above the original gives a negative value.
     */
    private int calculateDiscountPercentage(double originalPrice, double discountedPrice)
    {
        if (originalPrice <= 0)
            return 0;

        double discount = originalPrice - discountedPrice;
        double percentage = (discount / originalPrice) * 100;
        return (int) Math.round(percentage);
    }

    /**
     * Ticks once a second down to zero and then shows "Offer expired". A time left of zero or less
     * shows that text at once without starting a timer.
     */
    private void startCountDown(long millisFuture)
    {
        if (millisFuture > 0)
        {
            countDownTimer = new CountDownTimer(millisFuture, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    // Format the time into a human-readable format
                    long seconds = millisUntilFinished / 1000;
                    // Splits the seconds into units. For example, 90061 s gives 1 day (86400 s),
                    // then 3661 s gives 1 h, 61 s gives 1 m and 1 s remains, shown as "1d 1h 1m
                    // 1s".
                    long days = seconds / (24 * 3600);
                    seconds %= (24 * 3600);
                    long hours = seconds / 3600;
                    seconds %= 3600;
                    long minutes = seconds / 60;
                    seconds %= 60;

                    String timeLeftFormatted = days + "d " + hours + "h " + minutes + "m " + seconds + "s";

                    txtCountDown.setText(timeLeftFormatted);
                }

                @Override
                public void onFinish()
                {
                    txtCountDown.setText("Offer expired");
                }
            }.start();
        }
        else
            txtCountDown.setText("Offer expired");
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops further ticks from updating views of a destroyed activity.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

}
