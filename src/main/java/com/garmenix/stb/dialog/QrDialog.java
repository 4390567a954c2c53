/*
 * Shows a QR code built from the "DATA" intent extra and closes at once when that extra is null or
 * blank. The optional "TITLE" and "TEXT" extras replace the layout's labels only when they are
 * non-blank.
 */
package com.garmenix.stb.dialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import h.h_2;

import util.FontFileReader;

import org.ora.player.R;

public class QrDialog extends h_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String qrData = getIntent().getStringExtra("DATA");
        if (qrData == null || qrData.trim().isEmpty()) {
            finish();
            return;
        }

        setContentView(R.layout.dialog_qr);
        // The window background is made transparent so that only the dialog layout itself is
        // drawn.
        getWindow().getDecorView().getRootView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        String qrTitle = getIntent().getStringExtra("TITLE");
        String qrText = getIntent().getStringExtra("TEXT");

        ImageView qrImage = findViewById(R.id.imgQr);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtText = findViewById(R.id.txtText);

        if (qrTitle != null && !qrTitle.trim().isEmpty())
            txtTitle.setText(qrTitle);

        if (qrText != null && !qrText.trim().isEmpty())
            txtText.setText(qrText);

        // The QR image is generated from the raw DATA string.
        qrImage.setImageBitmap(FontFileReader.createQrBitmap(qrData));

    }

}
