// Stand-in for androidx.media3.exoplayer.source.BaseMediaSource (a MediaSource) under the shrinker's name
// j2.a_2: holds the real media source.
package j2;

import androidx.media3.exoplayer.source.MediaSource;

public class a_2 {
    public final MediaSource real;

    public a_2(MediaSource source) {
        this.real = source;
    }
}
