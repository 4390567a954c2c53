/*
 * Shows a form for adding a server (name, username, password, URL) next to pairing details read
 * from App.instance.loginResponse: panel URL, QR code, device id and PIN. Each input gets a
 * ServerFormEditorListener with its own index from 0 to 3, and the add button gets a ClickRouter,
 * so handling of the keyboard action and of the submission happens there. loginResponse must be
 * set before this screen opens, since each pairing value is read from it without a check.
 */
package com.garmenix.stb.vhub.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.NavClickListener;
import app.hub.ServerFormEditorListener;
import app.ui.ClickRouter;

import com.garmenix.stb.App;

import org.ora.player.R;

import ui.listeners.EdgeToEdgeActivity;

import util.FontFileReader;

public class ServerAddActivity extends EdgeToEdgeActivity {
    public static final int DEFAULT_VALUE = 0;

    public EditText serverNameInput, userNameInput, passwordInput, urlInput;
    public ImageView qrImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_add_2);

        findViewById(R.id.btnHelp).setOnClickListener(new NavClickListener(
                9
        ));

        qrImage = findViewById(R.id.imgQr);
        TextView txtUrl = findViewById(R.id.txtPanelUrl);
        txtUrl.setText(App.instance.loginResponse.getServerUrl());

        serverNameInput = findViewById(R.id.txtServerName);
        serverNameInput.setOnEditorActionListener(new ServerFormEditorListener(
                this,
                0
        ));

        userNameInput = findViewById(R.id.txtUserName);
        userNameInput.setOnEditorActionListener(new ServerFormEditorListener(
                this,
                1
        ));

        passwordInput = findViewById(R.id.txtPassword);
        passwordInput.setOnEditorActionListener(new ServerFormEditorListener(
                this,
                2
        ));

        urlInput = findViewById(R.id.txtUrl);
        urlInput.setOnEditorActionListener(new ServerFormEditorListener(
                this,
                3
        ));

        // The QR text is the server URL, then "?pin=", then the panel token; for URL U and token T
        // it encodes "U?pin=T".
        Bitmap flip = FontFileReader.createQrBitmap(
                App.instance.loginResponse.getServerUrl() + "?pin=" + App.instance.loginResponse.getPanelToken()
        );
        qrImage.setImageBitmap(flip);

        // The {deviceId} placeholder in the resource string is replaced with the device id; the
        // PIN line below works the same way with {pin}.
        String deviceId = getString(R.string.device_id_).replace(
                "{deviceId}",
                App.instance.loginResponse.getDeviceId()
        );
        TextView deviceIdTextView = findViewById(R.id.txtDeviceId);
        deviceIdTextView.setText(deviceId);

        String pin = getString(R.string.pin_code_).replace(
                "{pin}",
                App.instance.loginResponse.getDevicePin()
        );
        TextView devicePinTextView = findViewById(R.id.txtDevicePin);
        devicePinTextView.setText(pin);

        findViewById(R.id.btnAdd).setOnClickListener(new ClickRouter(
                16,
                this
        ));
    }
}
