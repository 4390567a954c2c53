package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.garmenix.lib.api.model.response.LoginResponse;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.jess.ui.TwoWayGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Choosing the view type on the selector screen, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ViewSelectorActivityTest {
    /** TestHost.signInPaid, waiting until the device login has come back before marking it paid (test code). */
    private static void signInPaid() {
        android.app.Activity splash = TestHost.signIn();
        for (int i = 0; i < 40 && App.instance.loginResponse.getJwtToken() == null; i++) TestHost.settle(250);
        while (TestHost.next(splash) != null) { }
        try {
            Object login = App.instance.loginResponse;
            for (Object[] kv : new Object[][] {{"packageId", "test-plan"}, {"packageName", "Test plan"}, {"expired", false},
                    {"remainingDays", 30}, {"expiryDate", "2099-01-01T00:00:00Z"}}) {
                java.lang.reflect.Field f = login.getClass().getDeclaredField((String) kv[0]);
                f.setAccessible(true);
                f.set(login, kv[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
    @Test
    public void choosingClassicStoresItAndOpensTheClassicMainScreen() {
        signInPaid();
        LoginResponse login = App.instance.loginResponse;
        ViewSelectorActivity selector = TestHost.start(ViewSelectorActivity.class, new Intent());
        String shown = TestHost.texts(selector);
        assertTrue(shown, shown.contains(login.getDeviceId()));
        assertTrue(shown, shown.contains(login.getDevicePin()));
        assertTrue(shown, shown.contains(login.getServerUrl()));
        assertTrue(shown, shown.contains("Nova Hub") && shown.contains("Compact") && shown.contains("Classic"));

        TwoWayGridView grid = selector.findViewById(R.id.twoWayViews);
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        assertEquals("classic", App.instance.getSettings().sharedPreferences.getString("KEY_VIEW_TYPE", ""));
        assertEquals(MainClassicViewActivity.class.getName(), TestHost.next(selector).getComponent().getClassName());
    }
}
