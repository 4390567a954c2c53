// Stand-in for androidx.media3.common.TrackSelectionOverride under the shrinker's name p1.k1_2: builds the
// real override (a = the track group it applies to).
package p1;

import androidx.media3.common.TrackSelectionOverride;

import java.util.List;

public class k1_2 {
    public final TrackSelectionOverride real;
    public final j1_2 a;

    public k1_2(j1_2 group, List<Integer> trackIndices) {
        this.real = new TrackSelectionOverride(group.real, trackIndices);
        this.a = group;
    }
}
