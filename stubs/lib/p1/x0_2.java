// Stand-in for androidx.media3.common.Player.Listener under the shrinker's name p1.x0_2: the real callbacks
// are handed on to the shrunk method names, with the arguments wrapped in their stand-ins.
package p1;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

import java.util.List;

public interface x0_2 extends Player.Listener {
    /** onPlaybackStateChanged. */
    default void D(int state) {}

    /** onPlayerError. */
    default void P(s0_2 error) {}

    /** onTrackSelectionParametersChanged. */
    default void T(o1_2 parameters) {}

    /** onPlaybackParametersChanged. */
    default void U(t0_2 parameters) {}

    /** onIsPlayingChanged. */
    default void W(boolean playing) {}

    /** onVideoSizeChanged. */
    default void b(u1_2 size) {}

    /** onTracksChanged. */
    default void o(q1_2 tracks) {}

    /** onRenderedFirstFrame. */
    default void r() {}

    /** onCues(CueGroup). */
    default void v(r1.c_2 cues) {}

    /** onCues(List). */
    default void l(List cues) {}

    /** onMetadata. */
    default void s(o0_2 metadata) {}

    /**
     * Unlike Player.Listener, whose default callbacks do nothing, these defaults wrap the argument
     * and call the shrunk method, so an implementer that overrides a real callback stops its
     * shrunk counterpart from being called.
     */
    @Override
    default void onPlaybackStateChanged(int state) {
        D(state);
    }

    @Override
    default void onPlayerError(PlaybackException error) {
        P(new s0_2(error));
    }

    @Override
    default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        T(o1_2.of(parameters));
    }

    @Override
    default void onPlaybackParametersChanged(PlaybackParameters parameters) {
        U(new t0_2(parameters));
    }

    @Override
    default void onIsPlayingChanged(boolean playing) {
        W(playing);
    }

    @Override
    default void onVideoSizeChanged(VideoSize size) {
        b(new u1_2(size));
    }

    @Override
    default void onTracksChanged(Tracks tracks) {
        o(new q1_2(tracks));
    }

    @Override
    default void onRenderedFirstFrame() {
        r();
    }

    @Override
    default void onCues(CueGroup cues) {
        v(new r1.c_2(cues));
    }

    @Override
    default void onCues(List<Cue> cues) {
        l(cues);
    }

    @Override
    default void onMetadata(Metadata metadata) {
        s(new o0_2(metadata));
    }
}
