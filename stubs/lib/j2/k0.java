// Stand-in for androidx.media3.exoplayer.source.MediaSourceEventListener under the shrinker's name j2.k0:
// O() is onLoadError.
package j2;

import java.io.IOException;

public interface k0 {
    void O(int windowIndex, f0_2 mediaPeriodId, w_2 loadEventInfo, b0_2 mediaLoadData, IOException error,
            boolean wasCanceled);
}
