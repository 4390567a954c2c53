package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.widget.ListView;
import com.garmenix.stb.App;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Language page of the hub settings: the choice is stored, the settings close, and they open again in
 * that language (applied by BaseActivity as up to Android 12; see the compact LanguageTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LanguageTest {
    private static final int SDK = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    @Test
    public void choosingGermanClosesTheSettingsAndTheyComeBackInGerman() {
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        settings.sidebarList.performItemClick(null, 5, 5);
        TestHost.settle(800);
        ListView languages = settings.findViewById(R.id.listLanguage);
        languages.performItemClick(null, 6, 6);
        assertEquals("de", App.instance.getSettings().getLanguage());
        assertTrue(settings.isFinishing());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        SettingsActivity again = TestHost.start(SettingsActivity.class, new Intent());
        String shown = TestHost.texts(again);
        assertTrue(shown, shown.contains("Kontoinformationen"));
        assertTrue(shown, shown.contains("Kindersicherung"));
        // the layout's title, a string of every language
        assertTrue(shown, shown.contains("Einstellungen"));
    }
}
