/*
 * Opens the subscription page of the hub settings and checks the plan and expiry date that come
 * from sign-in. Upgrade must lead to the products screen. The upgrade button must be hidden once
 * more than 3600 days remain.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.garmenix.lib.api.model.response.LoginResponse;
import java.lang.reflect.Field;
import com.garmenix.stb.activity.subscription.SubscriptionProductsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Subscription page of the hub settings: plan and expiry shown, upgrade opens the products. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SubscriptionTest {
    @Test
    public void showsThePlanAndUpgradeOpensTheProducts() {
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        // Drains the intents from the start so that the next intent read is the one upgrade fires.
        while (TestHost.next(settings) != null) {
            // intents of the start, not of this page
        }
        // Sidebar position 2 is the subscription page.
        settings.sidebarList.performItemClick(null, 2, 2);
        TestHost.settle(800);
        String shown = TestHost.texts(settings);
        assertTrue(shown, shown.contains("You are currently subscribed to: Test plan"));
        assertTrue(shown, shown.contains("Your subscription expires: 2099-01-01"));

        settings.findViewById(R.id.btnUpgrade).performClick();
        assertEquals(SubscriptionProductsActivity.class.getName(), TestHost.next(settings).getComponent().getClassName());
    }

    @Test
    public void noUpgradeOfferedBeyond3600DaysLeft() throws Exception {
        LoginResponse login = TestHost.signInPaid();
        // remainingDays is private, so reflection sets it on the signed-in response. 3601 is the
        // first value above the 3600 days named in the test.
        Field days = LoginResponse.class.getDeclaredField("remainingDays");
        days.setAccessible(true);
        days.set(login, 3601);
        // The settings start after the change, so the page sees 3601 days.
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        settings.sidebarList.performItemClick(null, 2, 2);
        TestHost.settle(800);
        assertEquals(View.GONE, settings.findViewById(R.id.btnUpgrade).getVisibility());
    }
}
