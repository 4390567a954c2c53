// Stand-in for androidx.media3.exoplayer.upstream.DefaultBandwidthMeter under the shrinker's name n2.g_2: holds
// the real meter.
package n2;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

public class g_2 {
    public final DefaultBandwidthMeter real;

    public g_2(DefaultBandwidthMeter meter) {
        this.real = meter;
    }
}
