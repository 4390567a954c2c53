// Stand-in for androidx.media3.extractor.ChunkIndex under the shrinker's name r2.j: builds the real index
// (b=sizes, c=offsets, d=durationsUs, e=timesUs).
package r2;

import androidx.media3.extractor.ChunkIndex;

public class j {
    public final ChunkIndex real;
    public final int[] b;
    public final long[] c;
    public final long[] d;
    public final long[] e;

    public j(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.real = new ChunkIndex(sizes, offsets, durationsUs, timesUs);
        this.b = real.sizes;
        this.c = real.offsets;
        this.d = real.durationsUs;
        this.e = real.timesUs;
    }
}
