/*
 * Signs in with a paid account, opens the hub settings, goes to the switch view page and picks the
 * classic view. It checks the choice stored in the shared preferences and the intent that opens
 * the classic view.
 */
package settingspages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vhub.activity.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Switch view page of the hub settings: the chosen view is stored and opened in a new task. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SwitchViewTest {
    @Test
    public void choosingClassicStoresItAndOpensTheClassicView() {
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        // Each call takes one started intent off the queue, so the loop empties it and the next
        // intent read is the one the choice starts.
        while (TestHost.next(settings) != null) {
            // intents of the start, not of this page
        }
        // Sidebar position 4 is the switch view page, as the title check below confirms.
        settings.sidebarList.performItemClick(null, 4, 4);
        TestHost.settle(800);
        assertTrue(TestHost.texts(settings).contains("Choose a view"));
        GridView views = settings.findViewById(R.id.twoWayViews);
        // Position 2 of the views grid is the classic view.
        views.performItemClick(null, 2, 2);

        // The choice is stored under KEY_VIEW_TYPE in the app's shared preferences.
        assertEquals("classic", App.instance.getSettings().sharedPreferences.getString("KEY_VIEW_TYPE", ""));
        Intent next = TestHost.next(settings);
        assertEquals(MainClassicViewActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so no other flag may be set. NEW_TASK together with
        // CLEAR_TASK starts the classic view in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
