package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.jess.ui.TwoWayGridView;
import android.app.Activity;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Movie player: online subtitles searched and fetched from the backend, chosen in PlayerSubtitlesActivity, applied on return. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerSubtitlesTest {
    @Test
    public void onlineSubtitleChosenInTheSubtitleScreenIsAppliedToThePlayer() throws Exception {
        PlayerVodActivity player = TestHost.openMoviePlayer();
        player.findViewById(R.id.btnSubtitle).performClick();
        Intent request = TestHost.next(player);
        ActivityController<PlayerSubtitlesActivity> controller = Robolectric.buildActivity(PlayerSubtitlesActivity.class, request).setup();
        PlayerSubtitlesActivity subtitles = controller.get();
        TestHost.settle(300);
        TestHost.click(subtitles.oraSubtitleList, 1);
        TestHost.settle(1500);
        assertTrue(TestHost.texts(subtitles).contains("[Nimbus Subtitle] The.Copper.Key.eng.vtt"));
        TestHost.click(subtitles.oraSubtitleList, 0);
        TestHost.settle(1000);
        subtitles.enabledSwitch.setChecked(true);
        subtitles.findViewById(R.id.btnApply).performClick();
        assertTrue(subtitles.isFinishing());
        org.robolectric.Shadows.shadowOf(player).receiveResult(request, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(subtitles).getResultIntent());
        TestHost.settle(1500);
        // The fetched subtitle is a text track of the playing movie, and subtitles are on.
        androidx.media3.common.Tracks.Group text = null;
        for (androidx.media3.common.Tracks.Group g : player.mediaView.player.real.getCurrentTracks().getGroups()) {
            if (g.getType() == androidx.media3.common.C.TRACK_TYPE_TEXT) text = g;
        }
        assertEquals("[Nimbus Subtitle] The.Copper.Key.eng.vtt", text.getTrackFormat(0).label);
        assertTrue(!player.mediaView.trackSelector.getParameters().getRendererDisabled(3));
        assertTrue(player.mediaView.getPlayingContent().firstSegment().endsWith("/movie/demo/demo/201.mp4"));
    }
}
