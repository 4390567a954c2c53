package org.ora.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.robolectric.Robolectric;
import xtream.XtreamServer;

/**
 * Test support: the replacement servers of stubs/server on 127.0.0.1 (one of each per test JVM), the
 * main looper run in real time while background calls reach them, and the way tests get behind the
 * licence check: the device signs in for real (the backend replacement answers unpaid) and the TEST then
 * marks that login paid. Nothing outside the tests can do that.
 */
public final class TestHost {
    public static final String USER = "demo";
    public static final String PASS = "demo";

    private TestHost() {
    }

    /** The backend replacement, on the port of base_url_prod (the app's own setting). */
    public static String backendUrl() {
        if (System.getProperty("test.backend.url") == null) {
            System.setProperty("test.backend.url", BackendServer.startConfigured().url());
        }
        return System.getProperty("test.backend.url");
    }

    /** The Xtream replacement (credentials demo/demo) on a free port. */
    public static String xtreamUrl() {
        if (System.getProperty("test.xtream.url") == null) {
            System.setProperty("test.xtream.url", XtreamServer.start(0, USER, PASS).url());
        }
        return System.getProperty("test.xtream.url");
    }

    /** Runs the main looper for the given time, letting background calls to the local servers come back. */
    public static void settle(long millis) {
        try {
            for (long t = 0; t < millis; t += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity (the backend replacement first) and lets it settle. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        backendUrl();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(1500);
        return activity;
    }

    /** The next activity the given one started (null if none). */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every visible text of the activity's window, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Device login through the app's own start (SplashActivity); the backend replacement answers unpaid. */
    public static SplashActivity signIn() {
        backendUrl();
        App.instance.getSettings().sharedPreferences.edit().putInt("KEY_LOGIN_TYPE", 1).commit();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        for (int i = 0; i < 200 && App.instance.loginResponse.getJwtToken() == null; i++) settle(100);   // slow machines
        settle(500);
        return splash;
    }

    /** Signs in, then marks the login paid. Test code only: this is how tests begin behind the licence check. */
    public static LoginResponse signInPaid() {
        signIn();
        LoginResponse login = App.instance.loginResponse;
        try {
            set(login, "packageId", "test-plan");
            set(login, "packageName", "Test plan");
            set(login, "expired", false);
            set(login, "remainingDays", 30);
            set(login, "expiryDate", "2099-01-01T00:00:00Z");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return login;
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Adds a playlist on the Xtream replacement to this device's account on the backend (as the panel does). */
    public static void addPlaylist(String name) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backendUrl() + "api/end-users/servers").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + App.instance.loginResponse.getJwtToken());
            String body = "{\"name\":\"" + name + "\",\"domain\":\"" + xtreamUrl() + "\",\"username\":\"" + USER
                    + "\",\"password\":\"" + PASS + "\"}";
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() / 100 != 2) throw new AssertionError("POST servers: " + c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
