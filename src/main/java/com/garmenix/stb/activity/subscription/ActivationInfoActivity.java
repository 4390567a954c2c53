/*
 * Fills three text views from the shared login response on App.instance and wires the two top
 * buttons to navigation listeners. All of it runs once in onCreate, so the screen shows the values
 * the login response held when the activity was created.
 */
package com.garmenix.stb.activity.subscription;

import app.dispatch.NavClickListener;

import android.os.Bundle;
import android.widget.TextView;

import com.garmenix.stb.App;

import app.ui.base.BaseActivity;

import org.ora.player.R;

/**
 * Shows the activation URL, device PIN and device ID from App.instance.loginResponse. The help and
 * sign-out buttons use NavClickListener codes 0 and 1.
 */
public class ActivationInfoActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_activation_info);

// ================= Buttons =================
        findViewById(R.id.btnHelp).setOnClickListener(
                new NavClickListener(0)
        );

        findViewById(R.id.btnSignOut).setOnClickListener(
                new NavClickListener(1)
        );

// ================= Device info =================
        TextView activationUrl = findViewById(R.id.txtActivationUrl);
        TextView devicePin     = findViewById(R.id.txtDevicePin);
        TextView deviceId      = findViewById(R.id.txtDeviceId);

        // App.instance.loginResponse has to be set before this screen opens, because all three
        // text views read from it directly.
        activationUrl.setText(
                App.instance.loginResponse.getServerUrl()
        );

        devicePin.setText(
                App.instance.loginResponse.getDevicePin()
        );

        deviceId.setText(
                App.instance.loginResponse.getDeviceId()
        );

    }
}
