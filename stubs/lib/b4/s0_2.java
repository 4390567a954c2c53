// Stand-in for the shrinker's merged media3 listener-event lambda class b4.s0_2; kind 5 is
// listener.onSkipSilenceEnabledChanged(value).
package b4;

import androidx.media3.common.Player;

public class s0_2 implements s1.l_2 {
    public final int kind;
    public final boolean value;

    public s0_2(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 5) {
            ((Player.Listener) listener).onSkipSilenceEnabledChanged(value);
        }
    }
}
