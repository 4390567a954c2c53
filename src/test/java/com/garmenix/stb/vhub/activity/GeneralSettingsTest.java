/*
 * Robolectric tests cover the general page of the hub settings: the start-on-boot toggle and the
 * live and VOD output-format spinners. openGeneral signs in, starts SettingsActivity, empties the
 * intents queued during its start and overrides Build.VERSION.SDK_INT. Only then does it select
 * sidebar entry 3, so the page is built under the chosen SDK level. The SDK override is a static
 * field shared by every test in the process, so restoreSdk puts the real value back after each
 * one. Boot behaviour is checked by calling BootCompleteReceiver directly and reading the next
 * started activity from the application's shadow.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.widget.Spinner;
import android.widget.ToggleButton;
import app.xtream.store.Account;
import com.calroria.xtream.api.model.StreamUrls;
import com.garmenix.stb.App;
import com.garmenix.stb.BootCompleteReceiver;
import com.garmenix.stb.SplashActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** General page of the hub settings: start on boot (Android 9 or earlier) and the output formats. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class GeneralSettingsTest {
    /**
     * The real SDK level is captured when the class loads, before any test overrides it.
     */
    private static final int SDK = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // Without this, an SDK_INT set by one test would carry into the tests that run after it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    @Test
    public void startOnBootOpensTheSplashAtBootOnAndroid9() {
        // API level 28 is Android 9, where the toggle must be enabled.
        SettingsActivity settings = openGeneral(28);
        ToggleButton toggle = settings.findViewById(R.id.swStartOnBoot);
        assertTrue(toggle.isEnabled());
        BootCompleteReceiver receiver = new BootCompleteReceiver();
        // The preference is still off, so a boot broadcast starts nothing.
        receiver.onReceive(App.instance, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(App.instance).getNextStartedActivity());

        toggle.performClick();
        // The click stores KEY_START_ON_BOOT as true in the app's shared preferences, and the
        // receiver then acts on the next broadcast.
        assertTrue(App.instance.getSettings().sharedPreferences.getBoolean("KEY_START_ON_BOOT", false));
        receiver.onReceive(App.instance, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startOnBootIsOffAfterAndroid9() {
        // The preference is forced on before the page opens, so the disabled toggle and the
        // absence of a start come from the SDK level and not from a stored false.
        App.instance.getSettings().sharedPreferences.edit().putBoolean("KEY_START_ON_BOOT", true).commit();
        SettingsActivity settings = openGeneral(SDK);
        assertFalse(settings.findViewById(R.id.swStartOnBoot).isEnabled());
        new BootCompleteReceiver().onReceive(App.instance, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(App.instance).getNextStartedActivity());
    }

    @Test
    public void chosenFormatsAreUsedForThePlaybackUrls() {
        SettingsActivity settings = openGeneral(SDK);
        // The account lists three formats, yet liveUrls yields only the m3u8 and ts URLs. With the
        // default choices, vodUrl keeps the extension passed in, mkv.
        Account account = new Account("1", "Demo", "http://tv.example:8080", "u", "p", "", "");
        account.setItems(Arrays.asList("m3u8", "ts", "rtmp"));
        assertEquals(List.of("http://tv.example:8080/live/u/p/7.m3u8", "http://tv.example:8080/live/u/p/7.ts"),
                StreamUrls.liveUrls(account, 7));
        assertEquals("http://tv.example:8080/movie/u/p/9.mkv", StreamUrls.vodUrl(account, "movie", 9, "mkv"));

        Spinner live = settings.findViewById(R.id.spinnerLiveFormat);
        Spinner vod = settings.findViewById(R.id.spinnerVodFormat);
        // Live index 2 is "ts", as asserted below, so liveUrls narrows to the one ts URL. The last
        // VOD entry makes vodUrl drop the extension altogether.
        live.setSelection(2);
        vod.setSelection(vod.getCount() - 1);
        TestHost.settle(300);
        assertEquals("ts", live.getSelectedItem());
        assertEquals(List.of("http://tv.example:8080/live/u/p/7.ts"), StreamUrls.liveUrls(account, 7));
        assertEquals("http://tv.example:8080/movie/u/p/9", StreamUrls.vodUrl(account, "movie", 9, "mkv"));

        // The last live entry likewise drops the extension. VOD index 1 makes the series URL end
        // in .mp4 although mkv is passed in.
        live.setSelection(live.getCount() - 1);
        vod.setSelection(1);
        TestHost.settle(300);
        assertEquals(List.of("http://tv.example:8080/live/u/p/7"), StreamUrls.liveUrls(account, 7));
        assertEquals("http://tv.example:8080/series/u/p/9.mp4", StreamUrls.vodUrl(account, "series", 9, "mkv"));
    }

    private static SettingsActivity openGeneral(int sdk) {
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        while (TestHost.next(settings) != null) {
            // intents of the start, not of this page
        }
        // TestHost.next reads the activity's queue, while the application shadow keeps its own.
        // Both are emptied, so the assertNull checks on boot see only what the receiver starts.
        while (shadowOf(App.instance).getNextStartedActivity() != null) {
            // same
        }
        // The override comes after the settings screen has started but before the page is
        // selected, so the page's setup reads the chosen level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Sidebar position 3 is the General page. A null view is passed along with the position
        // and id.
        settings.sidebarList.performItemClick(null, 3, 3);
        TestHost.settle(800);
        return settings;
    }
}
