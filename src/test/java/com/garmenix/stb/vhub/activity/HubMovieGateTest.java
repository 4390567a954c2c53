/*
 * A Robolectric test covers the parental gate on an adult movie category. Clicking the category
 * shows an AlertDialog, read as Robolectric's latest dialog, and its negative button must leave
 * the category's movie off screen. The test then clicks the same row again at the index
 * clickCategory returned, types the login response's parent password into the dialog's EditText
 * and confirms. After that the single movie opens, and its watch button queues PlayerVodActivity
 * for stream 207.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import com.garmenix.stb.App;
import android.widget.ListView;
import com.garmenix.stb.activity.PlayerVodActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: an adult category asks the parent password; Cancel keeps it closed, the stored password opens it and its movie plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubMovieGateTest {
    @Test
    public void adultCategoryOpensOnlyWithTheParentPassword() throws Exception {
        TestHost.signInWithPlaylist();
        Intent intent = new Intent(App.instance, GeneralVodActivity.class).putExtra("CATEGORY_TYPE", "ACTION_SIMPLE_VOD_LOADED");
        GeneralVodActivity hub = TestHost.start(GeneralVodActivity.class, intent);
        ListView categories = hub.findViewById(R.id.listCategory);
        // clickCategory returns the position it clicked, and that position is reused below to
        // click the same row again.
        int adult = TestHost.clickCategory(categories, "Adult Movies");
        TestHost.settle(300);
        // getLatestDialog returns the most recently shown dialog, which is the prompt this click
        // opened.
        android.app.AlertDialog prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        prompt.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        TestHost.settle(1000);
        // Cancel must not load the gated category, so its movie's title must be absent.
        assertTrue(TestHost.texts(hub), !TestHost.texts(hub).contains("Velvet Night"));

        categories.performItemClick(categories.getChildAt(adult), adult, adult);
        TestHost.settle(300);
        prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) TestHost.find(prompt.getWindow().getDecorView(), android.widget.EditText.class::isInstance)).setText(App.instance.loginResponse.getParentPassword());
        prompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.settle(1500);
        GridView grid = hub.findViewById(R.id.gridStreams);
        // The adult category holds a single movie, which is opened next.
        assertEquals(1, grid.getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestHost.settle(1500);
        assertTrue(TestHost.texts(hub).contains("Velvet Night"));
        TestHost.shown(hub.getWindow().getDecorView(), R.id.btnWatch).performClick();
        TestHost.settle(300);
        assertEquals(PlayerVodActivity.class.getName(), TestHost.next(hub).getComponent().getClassName());
        assertEquals(207, PlayerVodActivity.vodStream.getId());
    }
}
