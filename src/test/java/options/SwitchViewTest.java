/*
 * Opens the classic settings and picks the switch-view entry, checking that the view selector is
 * started. It then starts that selector by hand and picks its second view, checking the stored
 * view type and that the compact main screen is started.
 */
package options;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
import com.garmenix.stb.activity.ViewSelectorActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
import com.garmenix.stb.vcompact.activity.MainCompactViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Switch view in the classic settings opens the view selector; the choice opens that view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SwitchViewTest {
    @Test
    public void switchViewOpensTheSelectorAndCompactIsOpened() {
        TestHost.signInPaid();
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, new Intent());
        main.menuLayout.findViewWithTag("settings").performClick();
        TestHost.settle(500);
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // the next intent read belongs to the settings click.
        while (TestHost.next(main) != null) {
            // intents of the start, not of this page
        }
        ((GridView) main.findViewById(R.id.gridSettings)).performItemClick(null, 5, 5);
        // The click starts the selector at once, so no settling is needed.
        Intent open = TestHost.next(main);
        assertEquals(ViewSelectorActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric does not follow intents, so the selector is started from the recorded one.
        ViewSelectorActivity selector = TestHost.start(ViewSelectorActivity.class, open);
        // Position 1 of the selector's grid is the compact view.
        selector.viewGrid.performItemClick(null, 1, 1);
        // The empty default makes a missing key fail the comparison.
        assertEquals("compact", App.instance.getSettings().sharedPreferences.getString("KEY_VIEW_TYPE", ""));
        assertEquals(MainCompactViewActivity.class.getName(), TestHost.next(selector).getComponent().getClassName());
    }
}
