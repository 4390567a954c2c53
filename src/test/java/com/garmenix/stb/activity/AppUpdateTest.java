/*
 * Checks the optional update path against a backend that publishes a newer build. Each test runs
 * between two publish calls: the @Before hook publishes the newer build and keeps the previous
 * value in shipped, and the @After hook publishes that value back. The update screen is reached
 * through sign-in and the splash. The package manager shadow decides whether installs may be
 * requested, and systemAsksForInstallPermission also gives the settings intent an activity to
 * resolve to. The tests cover a granted download with its install hand-off, remind later, a
 * refused permission and a missing file.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The side-loaded update: the backend replacement publishes a build above the app's version, so the
 * sign-in says an optional update exists and the splash opens the update screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AppUpdateTest {
    /**
     * The version code the backend published before this test, restored after it.
     */
    private int shipped;

    @Before
    public void publishNewerBuild() {
        // publish returns the code it replaces, which is kept here so @After can put it back.
        shipped = publish(1000154);
    }

    @After
    public void restoreShippedBuild() {
        publish(shipped);
    }

    @Test
    public void updateNowAsksForInstallPermissionThenDownloadsAndOffersTheInstall() throws IOException {
        systemAsksForInstallPermission();

        AppUpdateActivity update = openUpdateScreen();
        // With installs not yet allowed, the first screen the update screen starts is the system's
        // unknown-sources settings screen.
        Intent asked = TestHost.next(update);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.getAction());
        // Permission is granted on the shadow before RESULT_OK is delivered, so the package
        // manager already reports installs allowed when the result arrives.
        shadowOf(App.instance.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(update).receiveResult(asked, Activity.RESULT_OK, null);
        assertFalse(update.isFinishing());

        update.findViewById(R.id.btnUpdateNow).performClick();
        // The progress layout is visible right after the click, before any settling.
        assertEquals(View.VISIBLE, update.layoutUpdate.getVisibility());
        TestHost.settle(2000);
        assertEquals(100, update.progressBar.getProgress());
        assertEquals("Download complete", update.progressText.getText().toString());
        Intent install = TestHost.next(update);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the app's content provider at cache/update.apk, not as a file
        // URI.
        assertEquals("content://org.ora.player.provider/cache/update.apk", install.getData().toString());
        // The saved file must match the backend's data file byte for byte. The path is relative to
        // the test's working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/backend/data/app-update.apk")),
                Files.readAllBytes(new File(update.getCacheDir(), "update.apk").toPath()));
    }

    @Test
    public void remindLaterClosesItAndTheSplashGoesOnToTheProducts() {
        shadowOf(App.instance.getPackageManager()).setCanRequestPackageInstalls(true);
        // Installs are allowed from the start here, so no settings screen comes first and the
        // splash's next intent is the update screen itself.
        SplashActivity splash = TestHost.signIn();
        Intent next = TestHost.next(splash);
        AppUpdateActivity update = TestHost.start(AppUpdateActivity.class, next);
        update.findViewById(R.id.btnRemindLater).performClick();
        assertTrue(update.isFinishing());

        // Closing the update screen is fed back to the splash as RESULT_CANCELED, and the splash
        // goes on to the products.
        shadowOf(splash).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertEquals(SubscriptionProductsActivity.class.getName(), TestHost.next(splash).getComponent().getClassName());
    }

    @Test
    public void installPermissionRefusedClosesTheScreen() {
        systemAsksForInstallPermission();
        AppUpdateActivity update = openUpdateScreen();
        // The first intent is the settings request. Answering it with RESULT_CANCELED while
        // installs are still refused closes the screen with a toast.
        shadowOf(update).receiveResult(TestHost.next(update), Activity.RESULT_CANCELED, null);
        assertTrue(update.isFinishing());
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingUpdateFileShowsTheDownloadFailed() {
        shadowOf(App.instance.getPackageManager()).setCanRequestPackageInstalls(true);
        // Opened directly, without sign-in, with a URL the backend has no file for.
        AppUpdateActivity update = TestHost.start(AppUpdateActivity.class,
                new Intent().putExtra("URL", TestHost.backendUrl() + "downloads/missing.apk"));
        update.findViewById(R.id.btnUpdateNow).performClick();
        TestHost.settle(1500);
        assertEquals("Download failed", update.progressText.getText().toString());
        // length() is 0 for an absent file too, so this passes whether the file was never written
        // or was left empty.
        assertFalse(new File(update.getCacheDir(), "update.apk").length() > 0);
    }

    /** Installs from this app are not allowed yet, and the system has the settings screen that allows them. */
    private static void systemAsksForInstallPermission() {
        // Builds the settings intent with this package's URI and registers a handler for it in the
        // shadow package manager.
        Intent ask = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:org.ora.player"));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UnknownSources";
        shadowOf(App.instance.getPackageManager()).addResolveInfoForIntent(ask, settings);
        // Installs start refused, which makes the update screen ask for the permission first.
        shadowOf(App.instance.getPackageManager()).setCanRequestPackageInstalls(false);
    }

    private static AppUpdateActivity openUpdateScreen() {
        Intent next = TestHost.next(TestHost.signIn());
        assertEquals(AppUpdateActivity.class.getName(), next.getComponent().getClassName());
        // The download URL handed to the update screen points at the backend's
        // downloads/app-update.apk.
        assertEquals(TestHost.backendUrl() + "downloads/app-update.apk", next.getStringExtra("URL"));
        return TestHost.start(AppUpdateActivity.class, next);
    }

    /** Publishes the update file as the given build on the backend replacement; returns the previous one. */
    private static int publish(int versionCode) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestHost.backendUrl() + "downloads/release").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                // The body is {"versionCode":N}, for example {"versionCode":1000154}.
                os.write(("{\"versionCode\":" + versionCode + "}").getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Every non-digit is stripped and what remains is parsed, so a reply {"previous":42}
            // gives 42. The reply must carry only that one number. A reply with no digits throws
            // NumberFormatException, which is not turned into an AssertionError.
            return Integer.parseInt(body.replaceAll("\\D", ""));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
