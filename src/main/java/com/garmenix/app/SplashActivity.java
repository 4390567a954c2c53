/*
 * Decides where the app goes after its startup login. onCreate shows the splash layout and posts a
 * runnable one second later. The login outcome is handled by the static onLoginSuccess and
 * onLoginError, which take the activity as a parameter. On success the JWT and response are
 * stored, and the user is either shown an optional-update dialog or routed to device registration,
 * subscription products or an account request. On error the HTTP code decides between finishing,
 * opening the store listing, or wiping the stored session and returning to login.
 */
package com.garmenix.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.google.android.material.datepicker.k_2;
import com.garmenix.app.activity.subscription.DeviceRegisterActivity;
import com.garmenix.app.activity.subscription.LoginActivity;
import com.garmenix.app.activity.subscription.SubscriptionProductsActivity;
import com.garmenix.lib.api.model.response.LoginResponse;

import api.ApiCallback;
import api.ApiClient;

import core.BaseApplication;

import dialogs.DialogBuilder;

import splash.SplashCallback;
import splash.UpdateDialogClickListener;

import storage.PreferenceStore;

import tasks.DispatchRunnable;

import ui.BaseActivity;
import ui.DialogParams;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * The branches are checked in order: an optional update wins over everything else. In that
     * case nothing is started or finished here, and the activity stays open under the dialog until
     * one of its buttons acts.
     */
    public static void onLoginSuccess(SplashActivity activity, LoginResponse response) {
        PreferenceStore store = App.instance.getPreferenceStore();
        String jwtToken = response.getJwtToken();
        ((SharedPreferences) store.preferences).edit().putString("KEY_TOKEN", jwtToken).apply();
        BaseApplication app = App.instance;
        app.loginResponse = response;
        // Setting sessionData to null drops anything an earlier session left on the application
        // object.
        app.sessionData = null;
        if (response.getOptionalUpdateExists()) {
            DialogBuilder builder = new DialogBuilder(activity);
            DialogParams params = (DialogParams) builder.params;
            params.viewLayoutResId = 2131492968;
            params.cancelable = true;
            Dialog dialog = builder.create();
            dialog.show();
            View decorView = dialog.getWindow().getDecorView();
            // A background colour of 0 is fully transparent, so only the inflated layout's own
            // background is visible around the content.
            decorView.setBackgroundColor(0);
            ((TextView) decorView.findViewById(2131296959))
                    .setText("There is an update available for the application. Do you want to install this update?");
            decorView.findViewById(2131296382).setOnClickListener(new UpdateDialogClickListener(activity, 0, dialog));
            decorView.findViewById(2131296405).setOnClickListener(new k_2(activity, 1));
        } else {
            Intent intent;
            // A null list and an empty list both skip device registration. One or more serials
            // send the user there even when the package is valid.
            if (response.getSerialsEligibleForLogout() != null && response.getSerialsEligibleForLogout().size() > 0) {
                intent = new Intent(activity, DeviceRegisterActivity.class);
            } else {
                // A valid, unexpired package: continue once the account request completes
                if (response.getPackageId() != null && !response.getPackageId().trim().isEmpty()
                        && !response.getExpired()) {
                    ApiClient client = App.instance.getApiClient();
                    SplashCallback callback = new SplashCallback(activity, 2);
                    // This returns without finishing, so the splash stays until the callback runs.
                    // For example, a packageId of "  " trims to empty and falls through to the
                    // products screen.
                    client.service.getAccountInfo().enqueue(new ApiCallback(client, callback, 1));
                    return;
                }
                // Reached when packageId is null or blank, or when getExpired() is true.
                intent = new Intent(activity, SubscriptionProductsActivity.class);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Every code shows the error message, if there is one, as a toast first. Then 451 opens the
     * store and finishes; 401, 403 and 404 reset the session and open login; any other code, such
     * as 500, only finishes.
     */
    public static void onLoginError(SplashActivity activity, int code, Throwable error) {
        if (error.getMessage() != null) {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
        }
        if (code != 401) {
            if (code == 451) {
                activity.openPlayStore();
                activity.finish();
                return;
            }
            if (code != 403 && code != 404) {
                activity.finish();
                return;
            }
        }
        // 401, 403 and 404 clear the stored session and return to the login screen
        ((SharedPreferences) App.instance.getPreferenceStore().preferences).edit().clear().apply();
        // clear() removes every key in these preferences, including KEY_TOKEN, and the in-memory
        // session data is dropped as well.
        App.instance.sessionData = null;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash);
        // The Handler is created on the main thread, so the posted runnable runs there after at
        // least 1000 ms.
        new Handler().postDelayed(new DispatchRunnable(this, 12), 1000);
    }

    /**
     * First tries the market: scheme, which resolves only if an installed app handles it.
     * ActivityNotFoundException means none does, so the web store page for the same package name
     * is opened instead.
     */
    public final void openPlayStore() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException unused_ex) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
