/*
 * Opens a series in the hub and checks that its trailer button fires a view intent whose URI uses
 * the YouTube scheme with the trailer id the backend gave for that series.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: a series' trailer button opens its YouTube trailer (the id from get_series_info). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubSeriesTrailerTest {
    @Test
    public void trailerButtonOpensYoutube() throws Exception {
        TestHost.signInWithPlaylist();
        GeneralVodActivity hub = TestHost.openHubItem("ACTION_SIMPLE_SERIES_LOADED", "Drama Series");
        // Emptied first so that the next started activity read afterwards is the trailer's, not
        // one left over from sign-in or from opening the hub item.
        shadowOf(App.instance).clearNextStartedActivities();
        TestHost.shown(hub.getWindow().getDecorView(), R.id.btnTrailer).performClick();
        TestHost.settle(300);
        Intent youtube = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("vnd.youtube:hbsdTr301", youtube.getDataString());
    }
}
