/*
 * Opens the movie player and an episode player and runs both through the same online-subtitle
 * steps. applyOnlineSubtitle opens the subtitle screen from the player, picks the language and
 * then the found subtitle, switches subtitles on, applies, and returns the result to the player by
 * hand. It then looks up the player's text track and waits for a cue. Each test passes the
 * subtitle name it expects in the list and the lines that may show.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.player.PlayerActivity;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;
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

/** Movie and episode players: online subtitles searched and fetched from the backend, chosen in PlayerSubtitlesActivity, applied on return. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerSubtitlesTest {
    @Test
    public void onlineSubtitleChosenInTheSubtitleScreenIsAppliedToThePlayer() throws Exception {
        PlayerVodActivity player = TestHost.openMoviePlayer();
        applyOnlineSubtitle(player, "[Nimbus Subtitle] The.Copper.Key.eng.vtt", "Where did you find this key?", "In the drawer nobody has opened for years.", "Then let us find the door it opens.");
        // After the subtitle is added, the movie playing is still stream 201.
        assertTrue(player.mediaView.getPlayingContent().firstSegment().endsWith("/movie/demo/demo/201.mp4"));
    }

    @Test
    public void episodeSubtitleIsFoundBySeasonAndEpisodeAndApplied() throws Exception {
        // The first episode of season 1, matching the S01E01 name the search must return.
        MainClassicViewActivity main = TestHost.openClassicEpisode("season_1", 0);
        // setup() creates, starts and resumes the player on the intent from the main screen.
        PlayerEpisodesActivity player = Robolectric.buildActivity(PlayerEpisodesActivity.class, TestHost.next(main)).setup().get();
        TestHost.settle(500);
        applyOnlineSubtitle(player, "[Nimbus Subtitle] Harborside.S01E01.High.Tide.eng.vtt", "The tide is coming in early tonight.",
                "And the captain's boat is back without him.", "Nobody leaves the harbor until we know why.");
    }

    /** Subtitle button, English in the online list, the subtitle named, Apply: the player shows it as its text track, and a cue of it shows as it plays. */
    private static void applyOnlineSubtitle(PlayerActivity player, String name, String... cues) {
        player.findViewById(R.id.btnSubtitle).performClick();
        Intent request = TestHost.next(player);
        ActivityController<PlayerSubtitlesActivity> controller = Robolectric.buildActivity(PlayerSubtitlesActivity.class, request).setup();
        PlayerSubtitlesActivity subtitles = controller.get();
        TestHost.settle(300);
        // Position 1 picks the language; once the search has settled, the expected subtitle name
        // must show on the screen.
        TestHost.click(subtitles.oraSubtitleList, 1);
        TestHost.settle(1500);
        assertTrue(TestHost.texts(subtitles).contains(name));
        // Position 0 is then the found subtitle.
        TestHost.click(subtitles.oraSubtitleList, 0);
        TestHost.settle(1000);
        // Switched on directly, so the result carries subtitles enabled whatever the screen's
        // default is.
        subtitles.enabledSwitch.setChecked(true);
        subtitles.findViewById(R.id.btnApply).performClick();
        assertTrue(subtitles.isFinishing());
        org.robolectric.Shadows.shadowOf(player).receiveResult(request, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(subtitles).getResultIntent());
        TestHost.settle(1500);
        // The fetched subtitle is a text track of the playing movie, and subtitles are on.
        androidx.media3.common.Tracks.Group text = null;
        // The loop keeps the last text group. If there is none, text stays null and the label
        // check below throws NullPointerException.
        for (androidx.media3.common.Tracks.Group g : player.mediaView.player.real.getCurrentTracks().getGroups()) {
            if (g.getType() == androidx.media3.common.C.TRACK_TYPE_TEXT) text = g;
        }
        assertEquals(name, text.getTrackFormat(0).label);
        // Renderer index 3 must not be disabled in the track selector.
        assertTrue(!player.mediaView.trackSelector.getParameters().getRendererDisabled(3));
        // Waits up to 8000 ms for any cue. Any one of the given lines passes, since the playback
        // position at that moment decides which one shows.
        TestHost.waitFor(() -> player.mediaView.subtitleView.getText().length() > 0, 8000);
        assertTrue(java.util.Arrays.asList(cues).contains(player.mediaView.subtitleView.getText().toString()));
    }
}
