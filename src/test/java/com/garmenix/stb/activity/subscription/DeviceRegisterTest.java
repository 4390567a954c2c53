/*
 * Tests moving a subscription between TVs on one account. Each test first signs a second device in
 * through the backend's device-flow API. It then walks this TV through splash, login and the
 * device code page, landing on the registration screen that lists the other device. The HTTP
 * helpers share open, which adds a bearer token and a JSON or form body when given; call returns
 * the body, and status returns only the response code.
 */
package com.garmenix.stb.activity.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.garmenix.stb.SplashActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Moving a subscription between devices: another TV has signed in to the same account, so signing in
 * here lists it on the device registration screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DeviceRegisterTest {
    @Rule
    public final TestHost.Screens screens = new TestHost.Screens();

    /**
     * System.nanoTime makes each instance's address distinct, and JUnit creates one instance per
     * test method, so each test uses its own account.
     */
    private final String mail = "family" + System.nanoTime() + "@example.com";

    @Test
    public void choosingTheOtherDeviceLogsItOutAndStartsAgainHere() {
        // The other device's token is kept to check later whether that device is still signed in.
        String otherToken = otherDeviceSignsIn("tv-living-room", "Living room TV");
        DeviceRegisterActivity register = openDeviceRegister();
        assertTrue(TestHost.texts(register).contains("Living room TV"));

        RecyclerView list = register.findViewById(R.id.recyclerDevices);
        // The other device is the only row, at index 0.
        list.getChildAt(0).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the dialog's neutral button is how this test confirms moving to the listed
        // device.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestHost.settle(1500);

        // A 401 for the old token shows the backend logged the other device out.
        assertEquals(401, status("GET", "api/end-users/servers", null, otherToken));
        assertEquals(SplashActivity.class.getName(), TestHost.next(register).getComponent().getClassName());
    }

    @Test
    public void aDeviceThatLeftTheAccountMeanwhileIsNotMoved() {
        String otherToken = otherDeviceSignsIn("tv-kitchen", "Kitchen TV");
        DeviceRegisterActivity register = openDeviceRegister();
        // The other device logs out after the list has loaded, so the row clicked next refers to a
        // device no longer on the account.
        assertEquals(200, status("POST", "api/end-users/logout", "{\"deviceId\":\"tv-kitchen\"}", otherToken));

        ((RecyclerView) register.findViewById(R.id.recyclerDevices)).getChildAt(0).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestHost.settle(1500);
        assertEquals("That device is not registered to this account", ShadowToast.getTextOfLatestToast());
        // No activity is started and the screen stays open.
        assertEquals(null, TestHost.next(register));
        assertTrue(!register.isFinishing());
    }

    @Test
    public void newDeviceOpensTheProducts() {
        otherDeviceSignsIn("tv-bedroom", "Bedroom TV");
        DeviceRegisterActivity register = openDeviceRegister();
        // The new-device button leads to the products screen and closes this one.
        register.findViewById(R.id.btnNewDevice).performClick();
        assertEquals(SubscriptionProductsActivity.class.getName(), TestHost.next(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    /** This TV: the code its login screen shows is entered on the sign-in page with the account's mail. */
    private DeviceRegisterActivity openDeviceRegister() {
        SplashActivity splash = TestHost.start(SplashActivity.class, new Intent());
        TestHost.settle(1000);
        LoginActivity login = screens.open(LoginActivity.class, TestHost.next(splash));
        TestHost.await(() -> login.codeText.getText().length() > 0);
        completeSignIn(login.codeText.getText().toString());
        Intent restart = TestHost.awaitNext(login);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        splash = TestHost.start(SplashActivity.class, restart);
        // The longer settle gives the restarted splash time to sign in and pick the registration
        // screen.
        TestHost.settle(3000);
        Intent next = TestHost.next(splash);
        assertEquals(DeviceRegisterActivity.class.getName(), next.getComponent().getClassName());
        DeviceRegisterActivity register = TestHost.start(DeviceRegisterActivity.class, next);
        TestHost.settle(300);
        return register;
    }

    /** Another TV signs in to the account through the device flow (polling the flow, as such a device may). */
    private String otherDeviceSignsIn(String serial, String model) {
        String code = json(call("POST", "api/google/start-device-flow",
                "{\"serial\":\"" + serial + "\",\"model\":\"" + model + "\"}", null)).get("user_code").getAsString();
        completeSignIn(code);
        // Verify runs after approval, so its result already holds the login.
        String result = json(call("GET", "api/google/verify/" + code, null, null)).get("result").getAsString();
        return json(call("POST", "api/end-users/v2/authenticate", "{\"login\":\"" + result + "\",\"password\":\"" + result
                + "\",\"serial\":\"" + serial + "\",\"softwareVersion\":1000153}", null)).get("jwtToken").getAsString();
    }

    private void completeSignIn(String code) {
        // Both values are URL-encoded; the mail contains an at-sign.
        String form = "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8) + "&mail=" + URLEncoder.encode(mail, StandardCharsets.UTF_8);
        assertTrue(call("POST", "device", form, null).contains("Signed in"));
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /**
     * Returns the response body; getInputStream throws on an error status, so any non-success
     * fails the test.
     */
    private static String call(String method, String path, String body, String token) {
        try {
            HttpURLConnection c = open(method, path, body, token);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads only the status code, so error statuses such as 401 come back as values rather than
     * failures.
     */
    private static int status(String method, String path, String body, String token) {
        try {
            return open(method, path, body, token).getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A body starting with a brace is sent as JSON, and any other body as a form. Without a token,
     * no Authorization header is set.
     */
    private static HttpURLConnection open(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }
}
