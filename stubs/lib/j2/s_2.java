// Stand-in for the media source factory under the shrinker's name j2.s_2: hands on to media3's
// DefaultMediaSourceFactory, which reads the MediaItem's MIME hint (HLS, DASH) and else reads the stream
// as a progressive file with the given extractors.
package j2;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

public class s_2 {
    public final DefaultMediaSourceFactory real;

    public s_2(v1.a_2 dataSourceFactory, r2.l_2 extractorsFactory) {
        this.real = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory.real);
    }

    /** createMediaSource. */
    public a_2 a(MediaItem mediaItem) {
        return new a_2(real.createMediaSource(mediaItem));
    }
}
