/*
 * Checks the catch-up player's round trip through its settings screen. Opening settings from the
 * player sends the audio and video track lists in the request intent, and the result that screen
 * returns decides whether the player's track selection gets an override. openCatchupPlayer
 * registers test decoders, signs in, walks the classic Live TV screen to a finished programme and
 * waits until the player reports audio tracks; both tests start there. The settings result is
 * delivered back through the Robolectric shadow, and overriddenTypes reads the Media3 selection
 * parameters to see what was applied.
 */
package com.garmenix.stb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ora.player.R;
import org.ora.player.TestHost;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.browse.LiveFragment;
import com.calroria.xtream.api.model.Epg;
import com.garmenix.stb.vclassic.activity.MainClassicViewActivity;

/** Tracks: the catch-up player's audio and video tracks listed in PlayerSettingsActivity; the chosen one applied on return. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayerTracksTest {
    @Test
    public void chosenTrackFromTheSettingsScreenIsAppliedToThePlayer() throws Exception {
        PlayerCatchupActivity player = openCatchupPlayer();
        player.findViewById(R.id.btnVideoSettings).performClick();
        // TestHost.next yields the intent the player started; the same object is passed back later
        // as the request in receiveResult.
        Intent request = TestHost.next(player);
        assertEquals(PlayerSettingsActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1, request.getParcelableArrayListExtra("AUDIO_TRACKS").size());
        assertEquals(1, request.getParcelableArrayListExtra("VIDEO_TRACKS").size());

        PlayerSettingsActivity settings = TestHost.start(PlayerSettingsActivity.class, request);
        RecyclerView audio = settings.findViewById(R.id.layoutAudio).findViewById(R.id.recyclerTracks);
        // The audio list is expected to bind one row per offered track, so index 0 is the only
        // choice.
        assertEquals(1, audio.getChildCount());
        audio.getChildAt(0).performClick();
        // Apply is what ends the screen, checked by isFinishing; its result intent is read from
        // the shadow below.
        settings.findViewById(R.id.btnApply).performClick();
        assertTrue(settings.isFinishing());
        // The result code is fixed to RESULT_OK here, unlike the cancel test, which forwards the
        // settings screen's own code.
        shadowOf(player).receiveResult(request, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // Lets pending work run so the override is in place before the selection is read.
        TestHost.settle(300);
        // An override keyed by an audio track group shows the chosen audio track reached the
        // Media3 player.
        assertTrue(overriddenTypes(player).contains(androidx.media3.common.C.TRACK_TYPE_AUDIO));
    }

    @Test
    public void cancelledSettingsLeaveThePlayersTracksAlone() throws Exception {
        PlayerCatchupActivity player = openCatchupPlayer();
        player.findViewById(R.id.btnVideoSettings).performClick();
        Intent request = TestHost.next(player);
        PlayerSettingsActivity settings = TestHost.start(PlayerSettingsActivity.class, request);
        // Cancel also finishes the screen, so only the result it leaves separates this path from
        // Apply.
        settings.findViewById(R.id.btnCancel).performClick();
        assertTrue(settings.isFinishing());
        // Forwards the code and intent Cancel actually set, so the player handles a real cancelled
        // result.
        shadowOf(player).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        TestHost.settle(300);
        // No override of any track type means the player kept its default selection.
        assertTrue(overriddenTypes(player).isEmpty());
    }

    /**
     * Collects the type of each track group that has an override; the set holds each type once,
     * and it is empty when nothing is overridden.
     */
    private static java.util.Set<Integer> overriddenTypes(PlayerCatchupActivity player) {
        java.util.Set<Integer> types = new java.util.HashSet<>();
        // Reaches through the media view's player wrapper to the Media3 player's current
        // TrackSelectionParameters.
        for (androidx.media3.common.TrackGroup group : player.mediaView.player.real.getTrackSelectionParameters().overrides.keySet()) {
            types.add(group.type);
        }
        return types;
    }

    /** Catch-up of a past programme of Harbor News 24 (archive), from the classic Live TV screen. */
    private static PlayerCatchupActivity openCatchupPlayer() throws Exception {
        // the host device gets decoders for the sample stream's formats, so the player reports its tracks as playable
        addDecoder("video/avc", android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,
                android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel31);
        addDecoder("audio/mp4a-latm", android.media.MediaCodecInfo.CodecProfileLevel.AACObjectLC, 0);
        // Media3 caches decoder lookups, so the cache is cleared after the codecs are added; a
        // lookup cached earlier could otherwise ignore them.
        androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
        TestHost.signInWithPlaylist();
        MainClassicViewActivity main = TestHost.start(MainClassicViewActivity.class, new Intent());
        // The empty body is intended: each call consumes one queued intent until none is left.
        while (TestHost.next(main) != null) {
            // activities started before (the sign-in's) are not this screen's
        }
        // The Live TV screen is taken as the first fragment of the main activity.
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Polls at most 50 times with 100 ms settles, about five seconds; if the channels never
        // load, the loop just ends.
        for (int i = 0; i < 50 && live.channelAdapter.getCount() == 0; i++) TestHost.settle(100);
        // Clicks the first channel, whose programmes then load into epgAdapter.
        live.streamsGrid.performItemClick(null, 0, 0);
        for (int i = 0; i < 50 && live.epgAdapter.getCount() == 0; i++) TestHost.settle(100);
        // Skips items that are airing or start later than now; with items [now playing, earlier],
        // past ends at 1.
        int past = 0;
        while (((Epg) live.epgAdapter.getItem(past)).isNowPlaying()
                || ((Epg) live.epgAdapter.getItem(past)).getStartDate().after(new java.util.Date())) past++;
        live.epgGrid.performItemClick(null, past, past);
        // The EPG click starts the catch-up player; that intent is taken from the main screen and
        // used to start it.
        PlayerCatchupActivity player = TestHost.start(PlayerCatchupActivity.class, TestHost.next(main));
        // Waits up to about five seconds for a non-empty audio list, treating null as not ready.
        for (int i = 0; i < 50 && (player.mediaView.getAudioTracks() == null || player.mediaView.getAudioTracks().isEmpty()); i++) {
            TestHost.settle(100);
        }
        return player;
    }


    /**
     * Registers a decoder-only codec, named per MIME type, with one profile and level; video
     * codecs also get the flexible YUV420 color format, audio ones none.
     */
    private static void addDecoder(String mime, int profile, int level) {
        android.media.MediaFormat format = new android.media.MediaFormat();
        format.setString(android.media.MediaFormat.KEY_MIME, mime);
        android.media.MediaCodecInfo.CodecProfileLevel profileLevel = new android.media.MediaCodecInfo.CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                .setName("test.decoder." + mime).setIsEncoder(false)
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setProfileLevels(new android.media.MediaCodecInfo.CodecProfileLevel[] {profileLevel})
                        .setColorFormats(mime.startsWith("video") ? new int[] {
                                android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible} : null)
                        .build())
                .build());
    }
}
