// Stand-in for an R8-merged class under the shrinker's name a6.d0_2. Kind 19 is the load error policy BaseMediaView
// gives the side-loaded subtitle source: the real media3 DefaultLoadErrorHandlingPolicy. Kind 4, built by
// app.util.Preconditions, is an RxJava function constant nothing calls.
package a6;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

public final class d0_2 extends DefaultLoadErrorHandlingPolicy {
    public final int kind;

    public d0_2(int kind) {
        this.kind = kind;
    }
}
