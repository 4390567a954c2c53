/*
 * Checks that choosing French from the compact settings stores fr as the language, and that the
 * settings screen shows its labels in French after a pause and resume. The settings screen is
 * built through an ActivityController so that the same screen can be paused and resumed later.
 * SDK_INT is lowered to 32 by reflection before the resume. The value captured when the class
 * loads is restored after each test.
 */
package com.garmenix.stb.vcompact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.LanguageSelectActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Language from the compact settings: the choice is stored and the settings come back in it. BaseActivity
 * applies the language itself up to Android 12; from 13 it hands it to the system's per-app language
 * (LocaleManager), which the host does not apply, so the screens are recreated as on Android 12.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LanguageTest {
    /**
     * Captured once when the class is loaded, before any test rewrites SDK_INT.
     */
    private static final int SDK = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // Runs after every test, passed or failed, so a lowered SDK_INT does not carry over into
        // later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    @Test
    public void choosingFrenchBringsTheSettingsBackInFrench() {
        TestHost.signInPaid();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        TestHost.settle(1000);
        SettingsActivity settings = controller.get();
        // The English label is checked first, so the French check below proves a change rather
        // than a screen that was already French.
        assertTrue(TestHost.texts(settings).contains("Account Info"));
        settings.menuContainer.findViewWithTag("language").performClick();
        Intent open = TestHost.next(settings);
        assertEquals(LanguageSelectActivity.class.getName(), open.getComponent().getClassName());

        LanguageSelectActivity select = TestHost.start(LanguageSelectActivity.class, open);
        assertTrue(TestHost.texts(select).contains("Français"));
        // Index 5 is tied to the order of the language list's entries. The assertion below fails
        // if that entry is not French.
        select.languageList.performItemClick(null, 5, 5);
        assertEquals("fr", App.instance.getSettings().getLanguage());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        // 32 is the API level of Android 12L, the last level below 13, so the resumed screen takes
        // the pre-13 path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        // Only pause and resume are driven; controller.get() is read again afterwards so the check
        // uses whatever activity the controller now holds.
        controller.pause().resume();
        TestHost.settle(1000);
        String shown = TestHost.texts(controller.get());
        // The collected text is passed as the assertion message, so a failure shows what the
        // screen actually held.
        assertTrue(shown, shown.contains("Informations du compte"));
        assertTrue(shown, shown.contains("Contrôle parental"));
    }
}
