// Stand-in for one of DefaultTrackSelector's TrackInfo classes (text/image) under the shrinker's name m2.g_2:
// the selector keeps these private, so this only holds the values it was built from.
package m2;

import p1.j1_2;

public class g_2 {
    public final int rendererIndex;
    public final j1_2 trackGroup;
    public final int trackIndex;
    public final j parameters;
    public final int formatSupport;

    public g_2(int rendererIndex, j1_2 trackGroup, int trackIndex, j parameters, int formatSupport) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.formatSupport = formatSupport;
    }
}
