// Stand-in for androidx.media3.common.MediaItem.SubtitleConfiguration under the shrinker's name p1.i0_2:
// holds the real configuration.
package p1;

import androidx.media3.common.MediaItem;

public class i0_2 {
    public final MediaItem.SubtitleConfiguration real;

    public i0_2(MediaItem.SubtitleConfiguration configuration) {
        this.real = configuration;
    }
}
