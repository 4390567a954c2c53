/*
 * A Robolectric test opens the first Action movie's detail in the hub and presses its trailer
 * button. The next activity started on the application must be an ACTION_VIEW intent whose data is
 * a vnd.youtube URI carrying the trailer id.
 */
package com.garmenix.stb.vhub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.garmenix.stb.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Hub view: a movie's trailer button opens its YouTube trailer (the id from get_vod_info). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HubMovieTrailerTest {
    @Test
    public void trailerButtonOpensYoutube() throws Exception {
        TestHost.signInWithPlaylist();
        GeneralVodActivity hub = TestHost.openHubItem("ACTION_SIMPLE_VOD_LOADED", "Action");
        assertTrue(TestHost.texts(hub).contains("The Copper Key"));
        // Starts queued by sign-in and by opening the hub are cleared, so the next started
        // activity is the one the trailer button launched.
        org.robolectric.Shadows.shadowOf(App.instance).clearNextStartedActivities();
        TestHost.shown(hub.getWindow().getDecorView(), R.id.btnTrailer).performClick();
        TestHost.settle(300);
        Intent youtube = org.robolectric.Shadows.shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("vnd.youtube:cKeyTr201", youtube.getDataString());
    }
}
