/*
 * Lists the device serials eligible for logout in a horizontal RecyclerView through SerialAdapter,
 * alongside back, login-error and retry buttons. Everything is set up once in onCreate.
 */
package com.garmenix.app.activity.subscription;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import base.ButtonAction;

import com.google.android.material.datepicker.k_2;
import com.garmenix.app.App;
import com.garmenix.app.R;

import ui.SerialAdapter;

public class DeviceRegisterActivity extends BaseActivity {

    public static final int PLACEHOLDER_FLAG = 0;
    public RecyclerView serialsList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_register);

        findViewById(R.id.button_back).setOnClickListener(new ButtonAction(4));
        findViewById(R.id.button_login_error).setOnClickListener(new ButtonAction(5));
        findViewById(R.id.retry_login).setOnClickListener(new k_2(this, 6));

        serialsList = findViewById(R.id.deviceSerialsList);
        // Horizontal and not reversed, so the serials run left to right.
        serialsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        SerialAdapter adapter = new SerialAdapter(this, App.instance.config.getSerialsEligibleForLogout());
        serialsList.setAdapter(adapter);
        // Focus goes to the list so key navigation starts on the serials.
        serialsList.requestFocus();
    }
}
