/*
 * Application subclass that publishes itself as the static instance in onCreate. It starts with an
 * empty LoginResponse, which later sign-ins replace, and it opens the response's link in a QR
 * dialog activity.
 */
package com.garmenix.stb;

import android.content.Intent;

import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.dialog.QrDialog;

import base.AppState;

public class App extends AppState {
    public static App instance;

    public App() {
        loginResponse = new LoginResponse();
    }

    /** Shows the Telegram link in a QR dialog. */
    public final void openTelegram() {
        Intent intent = new Intent(instance, QrDialog.class);
        intent.putExtra("DATA", loginResponse.getTelegramUrl());
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance stays null until this point, so the constructor and anything that runs before
        // onCreate cannot use it.
        instance = this;
    }
}
