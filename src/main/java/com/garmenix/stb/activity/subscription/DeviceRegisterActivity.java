/*
 * Lists the devices that are eligible for logout in a horizontal RecyclerView, using the shared
 * login response, and wires the top buttons and the new-device button. Help and sign-out use
 * NavClickListener codes 2 and 3. The new-device button goes through ClickRouter with code 3 and
 * this activity. Everything is set up once in onCreate, and the list is not refreshed afterwards.
 */
package com.garmenix.stb.activity.subscription;

import app.dispatch.NavClickListener;
import app.dispatch.RegisteredDeviceAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClickRouter;

import com.garmenix.stb.App;

import app.ui.base.BaseActivity;

import org.ora.player.R;

public class DeviceRegisterActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_register);

        // Top buttons
        findViewById(R.id.btnHelp)
                .setOnClickListener(
                        new NavClickListener(2)
                );

        findViewById(R.id.btnSignOut)
                .setOnClickListener(
                        new NavClickListener(3)
                );

        // New Device button
        findViewById(R.id.btnNewDevice)
                .setOnClickListener(
                        new ClickRouter(3, this)
                );

        // RecyclerView setup
        RecyclerView recyclerView = findViewById(R.id.recyclerDevices);
        // Horizontal orientation with reverseLayout false places the first device at the start
        // edge and the rest after it in adapter order.
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        );

        // The adapter gets the list exactly as the login response returns it at creation time, so
        // later changes to the response are not shown here.
        recyclerView.setAdapter(
                new RegisteredDeviceAdapter(
                        this,
                        App.instance.loginResponse.getSerialsEligibleForLogout()
                )
        );
        // Focus goes to the list last, so that when the screen opens the list holds focus instead
        // of one of the buttons wired above.
        recyclerView.requestFocus();
    }
}
