// Stand-in for an item of media3's subtitle parser output under the shrinker's name o3.g_2: a start time and
// the cue data built for it.
package o3;

public class g_2 {
    public final long a;
    public final Object b;

    public g_2(long startTimeUs, Object cueData) {
        this.a = startTimeUs;
        this.b = cueData;
    }
}
