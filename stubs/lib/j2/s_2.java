// Stand-in for androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory under the shrinker's name j2.s_2:
// hands on to the real factory.
package j2;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public class s_2 {
    public final ProgressiveMediaSource.Factory real;

    public s_2(v1.a_2 dataSourceFactory, r2.l_2 extractorsFactory) {
        this.real = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory.real);
    }

    /** createMediaSource. */
    public a_2 a(MediaItem mediaItem) {
        return new a_2(real.createMediaSource(mediaItem));
    }
}
