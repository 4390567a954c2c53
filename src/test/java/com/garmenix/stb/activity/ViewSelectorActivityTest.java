/*
 * Checks the view selector screen. It must show the signed-in device's id, PIN and server URL
 * along with the three view options. Choosing the third grid item must save the classic view type
 * to shared preferences and start the classic main screen.
 */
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
    @Test
    public void choosingClassicStoresItAndOpensTheClassicMainScreen() {
        TestHost.signInPaid();
        LoginResponse login = App.instance.loginResponse;
        ViewSelectorActivity selector = TestHost.start(ViewSelectorActivity.class, new Intent());
        String shown = TestHost.texts(selector);
        assertTrue(shown, shown.contains(login.getDeviceId()));
        assertTrue(shown, shown.contains(login.getDevicePin()));
        assertTrue(shown, shown.contains(login.getServerUrl()));
        assertTrue(shown, shown.contains("Nova Hub") && shown.contains("Compact") && shown.contains("Classic"));

        TwoWayGridView grid = selector.findViewById(R.id.twoWayViews);
        // Position 2 is the classic entry; the position is passed as both position and id.
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        // The empty default makes a missing key fail the comparison.
        assertEquals("classic", App.instance.getSettings().sharedPreferences.getString("KEY_VIEW_TYPE", ""));
        assertEquals(MainClassicViewActivity.class.getName(), TestHost.next(selector).getComponent().getClassName());
    }
}
