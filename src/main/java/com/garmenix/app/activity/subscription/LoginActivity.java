/*
 * Starts a login by sending a DeviceInfo description of this device to the API. The screen also
 * shows a language label that reflects the saved locale, plus a settings button. The login
 * response is handled asynchronously by a ResponseHandler tied to this activity. On destroy, a
 * socket task is posted only if a socket connection has been assigned.
 */
package com.garmenix.app.activity.subscription;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiCallback;
import api.ApiClient;

import base.BaseActivity;
import base.ButtonAction;
import base.ResponseHandler;

import com.google.android.material.datepicker.k_2;
import com.garmenix.app.App;
import com.garmenix.app.R;
import com.garmenix.lib.api.model.DeviceInfo;

import device.DeviceModel;

import events.EventQueue;

import socket.SocketConnection;
import socket.SocketTask;

public class LoginActivity extends BaseActivity {

    public static final int PLACEHOLDER_INT = 0;
    public TextView titleView;

    public ImageView logoView;
    public TextView languageLabel;
    public SocketConnection socketClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // set selected language
        languageLabel = findViewById(R.id.select_language);
        // The locale defaults to "en" when none is saved.
        String lang = ((SharedPreferences) App.instance.preferences().store).getString("KEY_LOCALE", "en");
        String langName = "";
        // Only "ar" and "en" have display names; any other saved code leaves the label empty.
        switch (lang) {
            case "ar" -> langName = "العربية";
            case "en" -> langName = "English";
        }
        languageLabel.setText(langName);

        languageLabel.setOnClickListener(new k_2(this, 7));

        logoView = findViewById(R.id.qr_image_view);

        titleView = findViewById(R.id.title);

        findViewById(R.id.button_settings).setOnClickListener(new ButtonAction(6));

        // setupCommonViews comes from BaseActivity and runs after this layout is set.
        setupCommonViews();

        DeviceInfo info = new DeviceInfo();
        info.setLocalSet("");
        info.setFirmware("");
        info.setModel(DeviceModel.get());
        info.setRealmodel(DeviceModel.get());
        info.setTvVersion("");
        // The version string "1.100027" and the software version 100027 repeat the same number, so
        // a version change touches both.
        info.setVersion("1.100027");
        // Serial and MAC are both filled with the platform ANDROID_ID, so the server receives the
        // same value in each field.
        info.setSerial(Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID));
        info.setMac(Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID));

        info.setSoftwareVersion(100027);
        // The OS version is sent as the SDK level, for example "30", not a release name.
        info.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        info.setPlatform("ANDROID_STB");
        info.setEncryptedDeviceInfo("");
        info.setFromPlayStore(App.instance.isFromPlayStore());

        ApiClient client = App.instance.api();
        ResponseHandler handler = new ResponseHandler(this, 3);
        // The call is queued asynchronously; the ResponseHandler built with index 3 receives the
        // result.
        client.service.login(info).enqueue(new ApiCallback(client, handler, 20));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check skips posting when no connection was assigned; mode 1 is the same task
        // ProductQrActivity posts on destroy.
        if (socketClient != null) {
            EventQueue.post(new SocketTask(socketClient, 1));
        }
    }
}
