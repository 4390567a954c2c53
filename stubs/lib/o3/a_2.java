// Stand-in for androidx.media3.extractor.text.CuesWithTiming under the shrinker's name o3.a_2: a = cues,
// b = startTimeUs, c = durationUs, d = endTimeUs of the real value.
package o3;

import androidx.media3.extractor.text.CuesWithTiming;

import java.util.List;

public class a_2 {
    public final CuesWithTiming real;
    public final List a;
    public final long b;
    public final long c;
    public final long d;

    public a_2(CuesWithTiming cuesWithTiming) {
        this.real = cuesWithTiming;
        this.a = cuesWithTiming.cues;
        this.b = cuesWithTiming.startTimeUs;
        this.c = cuesWithTiming.durationUs;
        this.d = cuesWithTiming.endTimeUs;
    }
}
