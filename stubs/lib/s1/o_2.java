// Stand-in for the player's androidx.media3.common.util.ListenerSet under the shrinker's name s1.o_2: events
// are handed on to the real ExoPlayer, which notifies its own listeners.
package s1;

import androidx.media3.exoplayer.ExoPlayer;

public class o_2 {
    private final ExoPlayer player;

    public o_2(ExoPlayer player) {
        this.player = player;
    }

    /** sendEvent; the skip-silence change (b4.s0_2 kind 5) becomes ExoPlayer.setSkipSilenceEnabled. */
    public void f(int eventFlag, Object event) {
        if (event instanceof b4.s0_2 && ((b4.s0_2) event).kind == 5) {
            player.setSkipSilenceEnabled(((b4.s0_2) event).value);
        }
    }
}
