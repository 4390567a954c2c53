/*
 * Checks the hub settings' sort-and-hide page against the backend and the live list.
 * openSortAndHide makes a playlist current and lets the hub load it first. The first test hides
 * and moves rows, reads the stored order back from the backend, and opens the live screen to see
 * the order applied. The second test shows that without a playlist the page stays empty behind a
 * toast.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.garmenix.stb.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Sort and hide in the hub settings: order and visibility kept on the backend and used by the lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SortAndHideTest {
    @Test
    public void hidingAndMovingAreStoredAndAppliedToTheLiveList() throws Exception {
        SettingsActivity settings = openSortAndHide();
        LinearLayout rows = settings.findViewById(R.id.categoryContainer);
        assertEquals(List.of("News", "Sports", "Kids", "Adult Live"), names(rows));

        // Row 1 is Sports, and its visibility button hides it.
        rows.getChildAt(1).findViewById(R.id.btnVisibility).performClick();
        // Row 2 is Kids. Clicking move and then pressing up moves it one place up, so Kids and
        // Sports trade places.
        View move = rows.getChildAt(2).findViewById(R.id.btnMove);
        move.performClick();
        move.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        TestHost.settle(1500);
        assertEquals(List.of("News", "Kids", "Sports", "Adult Live"), names(rows));

        // The stored entries follow the new order: index 1 is Kids, and index 2, Sports, carries
        // the hidden flag.
        JsonArray stored = stored("LIVE");
        assertEquals("Kids", stored.get(1).getAsJsonObject().get("name").getAsString());
        assertTrue(stored.get(2).getAsJsonObject().get("hidden").getAsBoolean());

        LiveStreamsActivity live = TestHost.start(LiveStreamsActivity.class, new Intent());
        TestHost.settle(2000);
        String shown = TestHost.texts(live);
        // Kids must appear, and before Adult Live. The hidden Sports must not appear at all.
        assertTrue(shown, shown.indexOf("Kids") >= 0 && shown.indexOf("Kids") < shown.indexOf("Adult Live"));
        assertFalse(shown, shown.contains("Sports"));
    }

    @Test
    public void withoutAPlaylistNoCategoriesAreLoaded() {
        TestHost.signInPaid();
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        // Sidebar position 7 is the sort-and-hide page. With no current playlist it shows the
        // toast and builds no rows.
        settings.sidebarList.performItemClick(null, 7, 7);
        TestHost.settle(800);
        assertEquals("Please select a playlist first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) settings.findViewById(R.id.categoryContainer)).getChildCount());
    }

    /** Signs in, makes the playlist current from the hub's playlist page, lets the hub load it, opens sort and hide. */
    private static SettingsActivity openSortAndHide() {
        TestHost.signInPaid();
        TestHost.addPlaylist("Demo");
        SettingsActivity hub = TestHost.start(SettingsActivity.class, new Intent());
        // Sidebar position 6 is the playlist page, and picking item 1 there makes "Demo" the
        // current playlist.
        hub.sidebarList.performItemClick(null, 6, 6);
        TestHost.settle(1500);
        ListView servers = hub.findViewById(R.id.listServers);
        servers.performItemClick(null, 1, 1);
        TestHost.settle(1500);
        Intent main;
        // Discards intents until the first one aimed at MainHubViewActivity.
        while ((main = TestHost.next(hub)) != null && !main.getComponent().getClassName().equals(MainHubViewActivity.class.getName())) {
            // the hub's own start intents
        }
        TestHost.start(MainHubViewActivity.class, main);
        // The hub gets 4000 ms to download the playlist, so its categories exist when the
        // sort-and-hide page opens.
        TestHost.settle(4000);
        SettingsActivity settings = TestHost.start(SettingsActivity.class, new Intent());
        settings.sidebarList.performItemClick(null, 7, 7);
        TestHost.settle(1500);
        return settings;
    }

    /**
     * Reads each row's txtName text in display order.
     */
    private static List<String> names(LinearLayout rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    /**
     * Asks the backend for the stored category order of one stream type, using the current
     * account's name as server_id; e.g. "LIVE" returns the live categories array. It needs a
     * current account.
     */
    private static JsonArray stored(String type) throws Exception {
        return JsonParser.parseString(TestHost.backend("GET", "sorted-categories?server_id=" + App.instance.getCurrentAccount().name
                + "&stream_type=" + type, null)).getAsJsonArray();
    }
}
