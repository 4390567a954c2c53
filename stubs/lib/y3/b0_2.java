// Stand-in for media3's extractor SEI/user-data reader under the shrinker's name y3.b0_2: c = its real track
// outputs.
package y3;

import androidx.media3.extractor.TrackOutput;

public class b0_2 {
    public final TrackOutput[] c;

    public b0_2(TrackOutput[] outputs) {
        this.c = outputs;
    }
}
