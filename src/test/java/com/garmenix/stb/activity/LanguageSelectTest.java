/*
 * Opens the login screen from the splash, picks the second language in the selector, and checks
 * two things: the choice is stored as "ar", and the login screen's language button shows the new
 * name once it resumes. The login screen is driven through an ActivityController so its pause and
 * resume can be placed around the selector, as when one screen covers another.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.garmenix.stb.App;
import com.garmenix.stb.SplashActivity;
import com.garmenix.stb.activity.subscription.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The login screen's language button: the list, the choice kept, and the login screen in that language. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LanguageSelectTest {
    @Test
    public void choosingArabicKeepsItAndRelabelsTheLoginScreen() {
        SplashActivity splash = TestHost.start(SplashActivity.class, new Intent());
        TestHost.settle(1500);
        // setup() runs create, start and resume on the splash's intent, and the controller can
        // pause and resume the screen later.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, TestHost.next(splash)).setup();
        assertEquals("English", label(login.get()));

        login.get().findViewById(R.id.btnLang).performClick();
        Intent next = TestHost.next(login.get());
        assertEquals(LanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        LanguageSelectActivity select = TestHost.start(LanguageSelectActivity.class, next);
        // Paused before the choice, so the label below is read after a real resume.
        login.pause();
        // Position 1 is the second entry; a null view is enough for performItemClick here.
        select.languageList.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(true, select.isFinishing());
        assertEquals("ar", App.instance.getSettings().getLanguage());

        login.resume();
        TestHost.settle(500);
        assertEquals("العربية", label(login.get()));
        // Ends the lifecycle in Android's order: pause, then stop, then destroy.
        login.pause().stop().destroy();
    }

    private static String label(LoginActivity a) {
        return ((TextView) a.findViewById(R.id.btnLang)).getText().toString();
    }
}
