// Stand-in for androidx.media3.exoplayer.source.MergingMediaSource under the shrinker's name j2.o0_2: merges
// the real main source with the real side-loaded subtitle source.
package j2;

import androidx.media3.exoplayer.source.MergingMediaSource;

public class o0_2 extends a_2 {
    public o0_2(a_2 main, m1_2 subtitle) {
        super(new MergingMediaSource(main.real, subtitle.real));
    }
}
