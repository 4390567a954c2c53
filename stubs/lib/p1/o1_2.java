// Stand-in for androidx.media3.common.TrackSelectionParameters under the shrinker's name p1.o1_2: holds the
// real parameters.
package p1;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public class o1_2 {
    public final TrackSelectionParameters real;

    public o1_2(TrackSelectionParameters parameters) {
        this.real = parameters;
    }

    /** Wraps real parameters, as m2.j when they are DefaultTrackSelector.Parameters. */
    public static o1_2 of(TrackSelectionParameters parameters) {
        return parameters instanceof DefaultTrackSelector.Parameters
                ? new m2.j((DefaultTrackSelector.Parameters) parameters) : new o1_2(parameters);
    }
}
