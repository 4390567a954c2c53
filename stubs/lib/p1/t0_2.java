// Stand-in for androidx.media3.common.PlaybackParameters under the shrinker's name p1.t0_2: a = speed.
package p1;

import androidx.media3.common.PlaybackParameters;

public class t0_2 {
    public final PlaybackParameters real;
    public final float a;

    public t0_2(PlaybackParameters parameters) {
        this.real = parameters;
        this.a = parameters.speed;
    }
}
