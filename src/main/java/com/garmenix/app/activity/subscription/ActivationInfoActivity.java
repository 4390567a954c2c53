/*
 * Shows the activation details from App.instance.config (server URL, device pin and device ID)
 * with a back button and a login-error button, each a ButtonAction with its own index, 2 and 3.
 */
package com.garmenix.app.activity.subscription;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;
import base.ButtonAction;

import com.garmenix.app.App;
import com.garmenix.app.R;

public class ActivationInfoActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_info);

        findViewById(R.id.button_back).setOnClickListener(new ButtonAction(2));

        findViewById(R.id.button_login_error).setOnClickListener(new ButtonAction(3));

        TextView server_url = findViewById(R.id.activation_server_url);
        server_url.setText(App.instance.config.getServerUrl());

        TextView device_pin = findViewById(R.id.device_pin);
        device_pin.setText(App.instance.config.getDevicePin());

        TextView serial = findViewById(R.id.device_serial);
        serial.setText(App.instance.config.getDeviceId());
    }
}
