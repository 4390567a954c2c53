/*
 * Shows the screen for adding this device to a server: the configured server URL, a QR code built
 * from that URL with the panel token as a pin query, the device pin and device ID, plus four text
 * inputs. onCreate does all the work in one pass. It reads each value from App.instance.config and
 * attaches a listener to each input and button.
 */
package com.garmenix.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.ButtonAction;
import base.EditorAction;

import com.google.android.material.datepicker.k_2;
import com.garmenix.app.App;
import com.garmenix.app.R;

import qr.QrCode;

public class ServerAddActivity extends BaseActivity {

    public ImageView qrImageView;
    public EditText firstInput;
    public EditText secondInput;
    public EditText thirdInput;
    public EditText fourthInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_add);

        // ButtonAction and EditorAction take an integer that differs at each call site; this back
        // button passes 1.
        findViewById(R.id.button_back).setOnClickListener(new ButtonAction(1));
        qrImageView = findViewById(R.id.qr_image_view);
        TextView server_url = findViewById(R.id.server_url);
        server_url.setText(App.instance.config.getServerUrl());

        firstInput = findViewById(R.id.input_1);
        // The four inputs get EditorAction indices 0 to 3 in on-screen order, each bound to this
        // activity.
        firstInput.setOnEditorActionListener(new EditorAction(this, 0));

        secondInput = findViewById(R.id.input_2);
        secondInput.setOnEditorActionListener(new EditorAction(this, 1));

        thirdInput = findViewById(R.id.input_3);
        thirdInput.setOnEditorActionListener(new EditorAction(this, 2));

        fourthInput = findViewById(R.id.input_4);
        fourthInput.setOnEditorActionListener(new EditorAction(this, 3));

        // The QR payload is the server URL followed by "?pin=" and the panel token, so URL U and
        // token T encode "U?pin=T".
        Bitmap qr = QrCode.toBitmap(App.instance.config.getServerUrl() + "?pin=" + App.instance.config.getPanelToken());
        // Both branches pass the result straight through; a null bitmap from QrCode clears the
        // image view.
        if (qr == null) {
            qrImageView.setImageBitmap(null);
        } else {
            qrImageView.setImageBitmap(qr);
        }

        TextView device_pin = findViewById(R.id.device_pin);
        device_pin.setText(App.instance.config.getDevicePin());

        TextView serial = findViewById(R.id.device_serial);
        serial.setText(App.instance.config.getDeviceId());
        findViewById(R.id.tryAgain).setOnClickListener(new k_2(this, 4));
    }
}
