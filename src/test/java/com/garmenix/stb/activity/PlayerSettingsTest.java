/*
 * Opens a movie player, goes to its settings screen, picks the first audio track, applies it and
 * hands the result back to the player, then checks that the player holds an audio override. It
 * then presses the ratio button through a full cycle. decoder registers a decoder on the shadow
 * codec list and clears media3's cache so that the player finds it.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.jess.ui.TwoWayGridView;
import android.app.Activity;
import android.view.View;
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

/** Movie player: a track chosen in PlayerSettingsActivity is applied on return; the ratio button cycles the aspect ratio. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerSettingsTest {
    @Test
    public void chosenAudioTrackIsAppliedOnReturnAndRatioCycles() throws Exception {
        // The box's AAC decoder for the sample's audio (the host has none of its own).
        decoder("c2.box.aac.decoder", android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2));
        PlayerVodActivity player = TestHost.openMoviePlayer();
        TestHost.settle(1000);
        player.findViewById(R.id.btnVideoSettings).performClick();
        // The request is kept so the same intent can be answered when the settings screen returns.
        Intent request = TestHost.next(player);
        // Built from the player's request, so the screen lists that player's tracks.
        PlayerSettingsActivity settings = Robolectric.buildActivity(PlayerSettingsActivity.class, request).setup().get();
        TestHost.settle(300);
        // The sample's audio track has no language set, so it is listed as "und".
        assertTrue(TestHost.texts(settings).contains("Audio Tracks\nund"));
        TestHost.click(settings.findViewById(R.id.layoutAudio).findViewById(R.id.recyclerTracks), 0);
        settings.findViewById(R.id.btnApply).performClick();
        assertTrue(settings.isFinishing());
        // The result is delivered by hand, matched to the player's request and carrying the
        // settings screen's result intent.
        org.robolectric.Shadows.shadowOf(player).receiveResult(request, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(settings).getResultIntent());
        TestHost.settle(300);
        // An override on an audio track group shows the chosen track was applied.
        assertTrue(player.mediaView.player.real.getTrackSelectionParameters().overrides.keySet().stream()
                .anyMatch(group -> group.type == androidx.media3.common.C.TRACK_TYPE_AUDIO));

        // The ratio button cycles 4:3, 16:9, 21:9 and the video's own (0), starting from the sample's 4:3.
        View ratio = player.findViewById(R.id.btnRatio);
        // 4f / 3f is about 1.333, and each step is compared within 0.001.
        assertEquals(4f / 3f, player.mediaView.getAspectRatio(), 0.001f);
        float[] expected = {16f / 9f, 21f / 9f, 0f, 4f / 3f};
        // The last expected value, 4:3 again, shows the cycle wraps around after 0.
        for (float next : expected) {
            ratio.performClick();
            assertEquals(next, player.mediaView.getAspectRatio(), 0.001f);
        }
    }

    private static void decoder(String name, android.media.MediaFormat format) {
        // Registers a decoder only, not an encoder, for the single format given.
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName(name).setIsEncoder(false)
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(false)
                        .build())
                .build());
        // media3 keeps the decoders it looked up once per process.
        androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
    }
}
