// Stand-in for androidx.media3.extractor.FlacStreamMetadata under the shrinker's name r2.s_2: e = sampleRate,
// j = totalSamples of the real metadata.
package r2;

import androidx.media3.extractor.FlacStreamMetadata;

public class s_2 {
    public final FlacStreamMetadata real;
    public final int e;
    public final long j;

    public s_2(FlacStreamMetadata metadata) {
        this.real = metadata;
        this.e = metadata.sampleRate;
        this.j = metadata.totalSamples;
    }
}
