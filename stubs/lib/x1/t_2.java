// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl under the shrinker's name x1.t_2: holds the real
// ExoPlayer and hands each shrunk call on to it.
package x1;

import android.view.SurfaceHolder;

import androidx.media3.common.Player;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Collections;
import java.util.List;

import p1.o1_2;
import p1.q1_2;
import p1.t0_2;
import p1.x0_2;

public class t_2 implements a6.d2_2 {
    public final ExoPlayer real;
    /** The player's listener events; see s1.o_2. */
    public final s1.o_2 F;
    /** skipSilenceEnabled, as the player last reported it. */
    public boolean t0;
    /** The current cues, as the player last reported them. */
    public List i0 = Collections.emptyList();

    public t_2(ExoPlayer player) {
        this.real = player;
        this.F = new s1.o_2(player);
        this.t0 = player.getSkipSilenceEnabled();
        player.addListener(new Player.Listener() {
            @Override
            public void onCues(CueGroup cueGroup) {
                i0 = cueGroup.cues;
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                t0 = skipSilenceEnabled;
            }
        });
    }

    /** addListener. */
    public void I(x0_2 listener) {
        real.addListener(listener);
    }

    /** removeListener. */
    public void L0(x0_2 listener) {
        real.removeListener(listener);
    }

    /** setVideoSurfaceHolder. */
    public void K0(SurfaceHolder holder) {
        real.setVideoSurfaceHolder(holder);
    }

    /** prepare. */
    public void d() {
        real.prepare();
    }

    /** play. */
    public void V() {
        real.play();
    }

    public void stop() {
        real.stop();
    }

    /** clearMediaItems. */
    public void D() {
        real.clearMediaItems();
    }

    /** seekTo(mediaItemIndex, positionMs); the repeat flag is the player's own business. */
    public void c1(int mediaItemIndex, long positionMs, boolean isRepeatingCurrentItem) {
        real.seekTo(mediaItemIndex, positionMs);
    }

    /** seekToDefaultPosition. */
    public void X() {
        real.seekToDefaultPosition();
    }

    /** getCurrentMediaItemIndex. */
    public int b0() {
        return real.getCurrentMediaItemIndex();
    }

    /** getCurrentPosition. */
    public long Q0() {
        return real.getCurrentPosition();
    }

    /** getCurrentLiveOffset. */
    public long p() {
        return real.getCurrentLiveOffset();
    }

    public long getDuration() {
        return real.getDuration();
    }

    /** getPlaybackState. */
    public int H() {
        return real.getPlaybackState();
    }

    /** getPlayWhenReady. */
    public boolean B() {
        return real.getPlayWhenReady();
    }

    /** isCurrentMediaItemLive. */
    @Override
    public boolean T0() {
        return real.isCurrentMediaItemLive();
    }

    /** setPlaybackSpeed. */
    @Override
    public void g(float speed) {
        real.setPlaybackSpeed(speed);
    }

    /** getPlaybackParameters. */
    public t0_2 f() {
        return new t0_2(real.getPlaybackParameters());
    }

    /** getCurrentTracks. */
    public q1_2 K() {
        return new q1_2(real.getCurrentTracks());
    }

    /** getTrackSelectionParameters (an m2.j when the selector is a DefaultTrackSelector). */
    public o1_2 B0() {
        return o1_2.of(real.getTrackSelectionParameters());
    }

    /** setTrackSelectionParameters. */
    public void Z(o1_2 parameters) {
        real.setTrackSelectionParameters(parameters.real);
    }
}
