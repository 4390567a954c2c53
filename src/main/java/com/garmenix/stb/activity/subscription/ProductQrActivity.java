/*
 * Payment screen for one product. It checks PRODUCT_ID from the intent, then builds a QR image and
 * a web payment URL from URLs in the shared login response, and shows the device PIN and ID. Help
 * and sign-out use NavClickListener codes 4 and 5. All views are filled once in onCreate.
 */
package com.garmenix.stb.activity.subscription;

import app.dispatch.NavClickListener;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmenix.stb.App;

import util.FontFileReader;

import app.ui.base.BaseActivity;

import org.ora.player.R;

public class ProductQrActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_qr);

        String productId = getIntent().getStringExtra("PRODUCT_ID");

        // A missing, empty or whitespace-only product ID shows a toast and finishes. The layout is
        // already inflated at this point, but none of its views are filled.
        if (productId == null || productId.trim().isEmpty()) {
            Toast.makeText(this, "Invalid Product", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        String productName = getIntent().getStringExtra("PRODUCT_NAME");

        TextView txtProductName = findViewById(R.id.txtProductName);
        // PRODUCT_NAME is not checked, so a missing extra makes the text read "Pay for null".
        txtProductName.setText("Pay for " + productName);

// Buttons
        findViewById(R.id.btnHelp)
                .setOnClickListener(
                new NavClickListener(4)
        );

        findViewById(R.id.btnSignOut)
                .setOnClickListener(
                new NavClickListener(5)
        );

        // Generate QR
        String qrData =
                App.instance.loginResponse.getQrCodePaymentUrl()
                        + "?serial="
                        + App.instance.loginResponse.getPanelToken()
                        + "&planType="
                        + productId;



        // qrData has the form <QR payment URL>?serial=<panel token>&planType=<product ID>. The
        // serial parameter carries the panel token, not the device serial, and the values are
        // appended without URL encoding.
        ImageView imgQr = findViewById(R.id.imgQr);
        // The bitmap is built from qrData and shown directly. Nothing here sizes or caches it.
        Bitmap qrBitmap = FontFileReader.createQrBitmap(qrData);
        imgQr.setImageBitmap(qrBitmap);

// Payment URL
        String paymentUrl =
                App.instance.loginResponse.getWebPaymentUrl() + "?planType=" + productId;

        // The web payment URL carries only planType, with no serial, unlike the QR data above.
        TextView txtPaymentUrl = findViewById(R.id.txtPaymentUrl);
        txtPaymentUrl.setText(paymentUrl);

// Device info

        TextView txtDevicePin = findViewById(R.id.txtDevicePin);
        txtDevicePin.setText(App.instance.loginResponse.getDevicePin());

        TextView txtDeviceId = findViewById(R.id.txtDeviceId);
        txtDeviceId.setText(App.instance.loginResponse.getDeviceId());


    }
}
