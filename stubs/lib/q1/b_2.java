// Stand-in for media3's audio-becoming-noisy receiver runnable under the shrinker's name q1.b_2:
// c.u = receiver registered, a.a = the player; D1(reason, playWhenReady) hands playWhenReady on to
// the real player.
package q1;

import androidx.media3.common.Player;

public final class b_2 {

    public Listener a;
    public Manager c;

    public static final class Listener {
        public PlayerRef a;
    }

    public static final class Manager {
        public boolean u;
    }

    public static final class PlayerRef {
        public final Player real;

        public PlayerRef(Player real) {
            this.real = real;
        }

        public void D1(int reason, boolean playWhenReady) {
            real.setPlayWhenReady(playWhenReady);
        }
    }
}
