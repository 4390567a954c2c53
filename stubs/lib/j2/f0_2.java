// Stand-in for androidx.media3.exoplayer.source.MediaSource.MediaPeriodId under the shrinker's name j2.f0_2:
// holds the real value.
package j2;

import androidx.media3.exoplayer.source.MediaSource;

public class f0_2 {
    public final MediaSource.MediaPeriodId real;

    public f0_2(MediaSource.MediaPeriodId id) {
        this.real = id;
    }
}
