// Stand-in for androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters under the shrinker's
// name m2.j: holds the real parameters (i = viewportWidth, j = viewportHeight, l = viewportOrientationMayChange).
package m2;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import p1.o1_2;

public class j extends o1_2 {
    public final int i;
    public final int j;
    public final boolean l;

    public j(DefaultTrackSelector.Parameters parameters) {
        super(parameters);
        this.i = parameters.viewportWidth;
        this.j = parameters.viewportHeight;
        this.l = parameters.viewportOrientationMayChange;
    }

    /** Builder.build(). */
    public j(i builder) {
        this(builder.real.build());
    }

    public DefaultTrackSelector.Parameters parameters() {
        return (DefaultTrackSelector.Parameters) real;
    }
}
