/*
 * Activity that renders the "DATA" intent extra as a QR code image, with the optional "TITLE" and
 * "TEXT" extras filling two text views. A blank DATA closes it before any layout is set.
 */
package com.garmenix.app.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmenix.app.R;

import g.g_2;

import qr.QrCodes;

public class QrDialog extends g_2 {

    public ImageView qrImageView;
    public TextView textView;
    public TextView titleView;
    public String data;
    public String title;
    public String text;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("DATA");
        this.data  = stringExtra;
        // Null or whitespace-only data ends the activity here, so nothing below runs and no views
        // are looked up.
        if (stringExtra == null || stringExtra.trim().isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.qr_dialog);
        getWindow().getDecorView().getRootView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.title = getIntent().getStringExtra("TITLE");
        this.text = getIntent().getStringExtra("TEXT");
        this.qrImageView = (ImageView) findViewById(R.id.qr_view);
        this.titleView = (TextView) findViewById(R.id.title_view);
        this.textView = (TextView) findViewById(R.id.text_view);
        String str = this.title;
        // A blank title or text leaves whatever the layout already shows in that view.
        if (str != null && !str.trim().isEmpty()) {
            this.titleView.setText(this.title);        }
        String str2 = this.text;
        if (str2 != null && !str2.trim().isEmpty()) {
            this.textView.setText(this.text);
        }
        Bitmap encode = QrCodes.encode(this.data);
        // A null bitmap from the encoder clears the image view instead of keeping an earlier
        // picture.
        if (encode == null) {
            this.qrImageView.setImageBitmap(null);
        } else {
            this.qrImageView.setImageBitmap(encode);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
