/*
 * Entry screen that first sets up remote configuration. onCreate loads default values from an XML
 * resource, then starts a fetch whose completion goes to an ActivityTaskDispatcher, with that
 * listener registered on a retained lifecycle fragment's stop callback. routeByLoginType either
 * opens the login screen or repeats the stored kind of sign-in. The static handlers act on a
 * sign-in outcome: handleError shows the code and handles 401 and 451, while handleLogin stores
 * the token and response, may open the optional update screen through updateLauncher, and
 * routeAfterUpdate then picks device registration, the product list or a products request.
 */
package com.garmenix.stb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import b4.b1_2;
import b4.g3_2;

import c.q_2;

import c1.p_2;

import com.garmenix.lib.api.ApiClient;
import com.garmenix.lib.api.model.DeviceInfo;
import com.garmenix.lib.api.model.Login;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.activity.AppUpdateActivity;
import com.garmenix.stb.activity.subscription.DeviceRegisterActivity;
import com.garmenix.stb.activity.subscription.LoginActivity;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;

import app.dispatch2.ActivityTaskDispatcher;

import d6.i;
import d6.r_2;
import d6.s_2;

import d7.f_2;
import d7.j;

import device.DeviceUtils;

import e7.o_2;

import f.a_2;

import g9.c_2;

import h.h_2;

import h1.h0_2;

import h9.d_2;
import h9.e_2;

import i8.t1_2;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import l5.u_2;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import s7.g_2;

import app.splash.SplashNavigator;
import app.splash.SplashUpdateListener;

import tasks.DeviceInfoRequest;
import tasks.ProductsRequest;

import y1.k_2;

public class SplashActivity extends h_2 {
    /**
     * Created as a field initializer, so it exists before onCreate runs. handleLogin launches the
     * update screen through this field, and SplashUpdateListener mode 0 is paired with it.
     */
    public final e.h_2 updateLauncher = q(
            new a_2(1),
            new SplashUpdateListener(this, 0)
    );

    /**
     * checkForUpdate reads this field with no null check, so it must be assigned before that call.
     */
    public f_2 updateHelper;

    public static final int REQUEST_CODE = 0;

    public SplashActivity() {
        // A second q call, paired with SplashUpdateListener mode 1; its return value is not kept.
        q(new a_2(1), new SplashUpdateListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q_2.a(this);
        setContentView(org.ora.player.R.layout.activity_splash);

        ((TextView) findViewById(org.ora.player.R.id.txtVersion)).setText("Version: 2.1000153-r");

        // Remote Config with a minimum fetch interval of one hour
        c_2 remoteConfig = ((g9.k_2) g_2.c().b(g9.k_2.class)).a();
        g9.h_2 settingsBuilder = new g9.h_2();
        int[] backoffDurations = h9.g_2.j_2;
        // Only the minimum fetch interval is set: 3600 seconds, one hour. That value is copied
        // into a second settings object, which is the one passed on.
        settingsBuilder.a = 3600L;
        g9.h_2 settings = new g9.h_2();
        settings.a = settingsBuilder.a;
        t1_2.d(remoteConfig.c, new g9.a_2(remoteConfig, 0, settings));

        // Default values from the remote_config_defaults XML resource
        Context context = remoteConfig.a;
        // Every value collected here is a string, and a pair is kept only when both its key text
        // and its value text were seen.
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                XmlPullParser parser = resources.getXml(org.ora.player.R.xml.remote_config_defaults);
                int eventType = parser.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // A start tag records which element's text comes next, text is stored as key or
                // value for that element, and the end of each entry commits the pair and resets
                // both. For example, an entry with key k and value v yields k mapped to v, while
                // an entry with no value is dropped.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag on every end tag stops whitespace between elements,
                        // such as the gap after the closing key, from overwriting key or value.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        switch (tag) {
                            case "key":
                                key = parser.getText();
                                break;
                            case "value":
                                value = parser.getText();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
        }
        // This is a labeled block, so a JSON failure skips only the defaults step and the fetch
        // below still runs.
        setDefaults:
        {
            e_2 defaultsContainer;
            try {
                d_2 containerBuilder = e_2.c();
                containerBuilder.a = new JSONObject(defaults);
                defaultsContainer = containerBuilder.a();
            } catch (JSONException e) {
                t1_2.s(null);
                break setDefaults;
            }
            remoteConfig.f.d(defaultsContainer).k(a8.k_2.INSTANCE, new g3_2(23));
        }

        // Fetch and activate; the listener is dropped when the activity stops
        h9.g_2 fetchHandler = remoteConfig.g;
        // The stored minimum interval is used when present; otherwise the class constant i
        // applies.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", h9.g_2.i);
        // Copying the handler's header map adds the fetch-type header to this request only,
        // leaving the shared map unchanged.
        HashMap fetchHeaders = new HashMap<>(fetchHandler.h);
        fetchHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        s_2 fetchTask = fetchHandler.e.b().f(fetchHandler.c, new b1_2(fetchHandler, minimumFetchInterval, fetchHeaders))
                .k(a8.k_2.INSTANCE, new g3_2(24))
                .k(remoteConfig.c, new g9.b_2(remoteConfig));
        // The dispatcher gets mode 13 and the config object, and it is wrapped so it runs on
        // completion of the fetch task.
        ActivityTaskDispatcher completeListener = new ActivityTaskDispatcher(this, 13, remoteConfig);
        d6.o_2 listenerHolder = new d6.o_2(d6.j.a, completeListener);
        fetchTask.b.f(listenerHolder);

        WeakHashMap fragments = u_2.q0;
        Reference reference = (WeakReference) fragments.get(this);
        u_2 lifecycleFragment;
        // The weak map gives each activity at most one cached fragment without keeping the
        // activity alive. A cache miss, or a fragment that has already been collected, falls
        // through to a lookup by tag.
        if (reference == null || (lifecycleFragment = (u_2) reference.get()) == null) {
            try {
                lifecycleFragment = (u_2) s().B("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // A fragment under this tag with a different class fails loudly instead of being
                // silently replaced.
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            // A missing fragment, or one whose E flag is set, is replaced and added with
            // commitAllowingStateLoss, so the add still works after state has been saved.
            if (lifecycleFragment == null || lifecycleFragment.E) {
                lifecycleFragment = new u_2();
                getSupportFragmentManager().beginTransaction()
                        .add(lifecycleFragment, "SupportLifecycleFragmentImpl").commitAllowingStateLoss();
            }
            fragments.put(this, new WeakReference<>(lifecycleFragment));
        }
        r_2 stopCallback;
        // The callback stored under TaskOnStopCallback is reused if present; otherwise a new one
        // is made for this fragment. The lookup is done while holding the fragment's lock.
        synchronized (lifecycleFragment) {
            stopCallback = r_2.class.cast(lifecycleFragment.n0.get("TaskOnStopCallback"));
            if (stopCallback == null) {
                stopCallback = new r_2(lifecycleFragment);
            }
        }
        synchronized (stopCallback.u) {
            // The listener is added under the callback list's own lock and held only weakly, so
            // the list does not keep it alive.
            stopCallback.u.add(new WeakReference(listenerHolder));
        }
        fetchTask.q();
    }

    /** Signs in again with the stored login type, or opens the login screen. */
    public final void routeByLoginType() {
        // -1 means nothing is stored, so a fresh install goes to login. 1 selects device sign-in
        // and 2 selects sign-in with the stored SSO result; any other value does nothing and
        // leaves the splash open.
        int loginType = App.instance.getSettings().sharedPreferences.getInt("KEY_LOGIN_TYPE", -1);
        if (loginType == -1) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (loginType == 1) {
            DeviceInfo deviceInfo = new DeviceInfo();
            // The incremental build string fills both localSet and firmware, just as the device
            // serial fills both serial and mac below.
            deviceInfo.setLocalSet(Build.VERSION.INCREMENTAL);
            deviceInfo.setFirmware(Build.VERSION.INCREMENTAL);
            deviceInfo.setModel(DeviceUtils.getModel());
            deviceInfo.setRealmodel(DeviceUtils.getModel());
            deviceInfo.setTvVersion("");
            // The version string matches the txtVersion label set in onCreate.
            deviceInfo.setVersion("2.1000153-r");
            deviceInfo.setSerial(App.instance.getDeviceSerial());
            deviceInfo.setMac(App.instance.getDeviceSerial());
            deviceInfo.setSoftwareVersion(1000153);
            deviceInfo.setOsVersion(Build.VERSION.SDK_INT + "");
            deviceInfo.setPlatform("ANDROID_STB");
            deviceInfo.setFromPlayStore(App.instance.isFromPlayStore());
            ApiClient apiClient = App.instance.getApiClient();
            // The device path uses SplashNavigator mode 1 and request mode 6; the SSO path below
            // uses 0 and 5.
            apiClient.execute(new DeviceInfoRequest(apiClient, deviceInfo, new SplashNavigator(this, 1), 6));
        } else if (loginType == 2) {
            String ssoResult = App.instance.getSettings().sharedPreferences.getString("KEY_SSO_RESULT", "");
            // A blank or whitespace-only stored result counts as absent and goes to login, the
            // same as having no login type.
            if (ssoResult != null && !ssoResult.trim().isEmpty()) {
                Login login = new Login();
                login.setLogin(ssoResult);
                // The stored SSO result is sent as both the login and the password.
                login.setPassword(ssoResult);
                login.setSerial(App.instance.getDeviceSerial());
                login.setSoftwareVersion(1000153);
                login.setFromPlayStore(App.instance.isFromPlayStore());
                ApiClient apiClient = App.instance.getApiClient();
                apiClient.execute(new DeviceInfoRequest(apiClient, login, new SplashNavigator(this, 0), 5));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }

    public static void handleError(SplashActivity descriptor, int code, Throwable error) {
        // Without a message, the device serial follows the code, giving a toast like "(500) "
        // followed by the serial.
        if (error.getMessage() == null) {
            Toast.makeText(descriptor, "(" + code + ")" + " " + App.instance.getDeviceSerial(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(descriptor, "(" + code + ")" + " " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
        // 401 wipes every stored preference, not just the token, and clears the cached API client
        // before opening login.
        if (code == 401) {
            // Session expired, forced login
            App.instance.getSettings().sharedPreferences.edit().clear().apply();
            App.instance.apiClient = null;
            descriptor.startActivity(new Intent(descriptor, LoginActivity.class));
        } else if (code == 451) {
            final String appPackageName = descriptor.getPackageName();
            try {
                descriptor.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                descriptor.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
        // Every code ends the splash; codes other than 401 and 451 only show the toast.
        descriptor.finish();
    }

    public static void checkForUpdate(SplashActivity descriptor) {
        f_2 updateHelper = descriptor.updateHelper;
        j appUpdateManager = updateHelper.a;
        String packageName = updateHelper.b.getPackageName();

        p_2 logger = j.e;
        o_2 serviceConnection = appUpdateManager.a;
        s_2 task;
        // With no service connection, the task fails immediately with -9. That failure is logged
        // only when the PlayCore tag allows level 6, Log.ERROR.
        if (serviceConnection == null) {
            Object[] args = {-9};
            if (Log.isLoggable("PlayCore", 6)) {
                p_2.l(logger.u_3, "onError(%d)", args);
            }
            task = t1_2.r(new f7.a_2(-9));
        } else {
            logger.j("requestUpdateInfo(%s)", packageName);
            // Otherwise the request is posted to the connection's handler, and the task finishes
            // through completionSource.
            i completionSource = new i();
            d7.h_2 request = new d7.h_2(appUpdateManager, completionSource, packageName, completionSource);
            d7.h_2 post = new d7.h_2(serviceConnection, completionSource, completionSource, request);
            serviceConnection.a().post(post);
            task = completionSource.a;
        }

        k_2 failureListener = new k_2(7);
        // Both listeners attach to whichever task was chosen above, so the immediately failed task
        // reaches them too.
        task.d(d6.j.a, failureListener);

        // The update-info result is handled by SplashUpdateListener mode 2.
        task.b(new SplashUpdateListener(descriptor, 2));
    }

    public static void handleLogin(SplashActivity descriptor, LoginResponse response) {
        // The JWT is saved before any routing, so it is stored even when the update offer below
        // returns early.
        App.instance.getSettings().sharedPreferences.edit().putString("KEY_TOKEN", response.getJwtToken()).apply();
        App.instance.loginResponse = response;
        // The cached client is dropped right after the new token is saved.
        App.instance.apiClient = null;

        // Outside the Play Store, an optional update is offered first
        if (!App.instance.isFromPlayStore() && response.getOptionalUpdateExists()) {
            // Only installs not from the Play Store whose response reports an optional update see
            // this screen; everyone else goes straight to routeAfterUpdate.
            Intent updateIntent = new Intent(descriptor, AppUpdateActivity.class);
            updateIntent.putExtra("URL", response.getUpdateUrl());
            descriptor.updateLauncher.a(updateIntent);
            return;
        }
        routeAfterUpdate(descriptor, response);
    }

    /** The checks after the optional update offer; the update screen's result comes back here. */
    public static void routeAfterUpdate(SplashActivity descriptor, LoginResponse response) {
        // The order matters: serials waiting for logout are checked before the package, so a
        // device with pending logouts goes to registration even when it has no valid plan.
        if (response.getSerialsEligibleForLogout() != null && !response.getSerialsEligibleForLogout().isEmpty()) {
            descriptor.startActivity(new Intent(descriptor, DeviceRegisterActivity.class));
            descriptor.finish();
            return;
        }

        // A null, empty or whitespace-only package id, or the expired flag, sends the user to the
        // products screen; for example, a package id of two spaces counts as missing.
        if (response.getPackageId() == null || response.getPackageId().trim().isEmpty() || response.getExpired()) {
            descriptor.startActivity(new Intent(descriptor, SubscriptionProductsActivity.class));
            descriptor.finish();
            return;
        }

        ApiClient apiClient = App.instance.getApiClient();
        // Only a response with no pending logouts and a live package gets here. This path starts a
        // products request with mode 16 and SplashNavigator mode 2, and does not finish the
        // activity.
        apiClient.execute(new ProductsRequest(apiClient, 16, new SplashNavigator(descriptor, 2)));
    }
}
