// Stand-in for androidx.media3.exoplayer.mediacodec.MediaCodecSelector under the shrinker's name g2.r_2.
package g2;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

public interface r_2 extends MediaCodecSelector {
}
