// Stand-in for DefaultTrackSelector's video TrackInfo under the shrinker's name m2.n_2: the selector keeps it
// private, so this only holds the values it was built from.
package m2;

import p1.j1_2;

public class n_2 {
    public final int rendererIndex;
    public final j1_2 trackGroup;
    public final int trackIndex;
    public final j parameters;
    public final int formatSupport;
    public final String mimeType;
    public final int requiredAdaptiveSupport;
    public final boolean isWithinMaxConstraints;

    public n_2(int rendererIndex, j1_2 trackGroup, int trackIndex, j parameters, int formatSupport, String mimeType,
            int requiredAdaptiveSupport, boolean isWithinMaxConstraints) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.mimeType = mimeType;
        this.requiredAdaptiveSupport = requiredAdaptiveSupport;
        this.isWithinMaxConstraints = isWithinMaxConstraints;
    }
}
