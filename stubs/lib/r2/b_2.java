// Stand-in for androidx.media3.extractor.CeaUtil under the shrinker's name r2.b_2: hands on to the real CeaUtil.
package r2;

import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.TrackOutput;

import s1.s_2;

public final class b_2 {
    private b_2() {}

    /** consume. */
    public static void c(long presentationTimeUs, s_2 seiBuffer, TrackOutput[] outputs) {
        CeaUtil.consume(presentationTimeUs, seiBuffer.real, outputs);
    }

    /** consumeCcData. */
    public static void d(long presentationTimeUs, s_2 ccDataBuffer, TrackOutput[] outputs) {
        CeaUtil.consumeCcData(presentationTimeUs, ccDataBuffer.real, outputs);
    }
}
