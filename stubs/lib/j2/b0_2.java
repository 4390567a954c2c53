// Stand-in for androidx.media3.exoplayer.source.MediaLoadData under the shrinker's name j2.b0_2: holds the real
// value.
package j2;

import androidx.media3.exoplayer.source.MediaLoadData;

public class b0_2 {
    public final MediaLoadData real;

    public b0_2(MediaLoadData data) {
        this.real = data;
    }
}
