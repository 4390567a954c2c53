// Stand-in for androidx.media3.common.Tracks.Group under the shrinker's name p1.p1_2: filled from a real
// group (a=length, b=media track group, d=track support, e=track selected).
package p1;

import androidx.media3.common.Tracks;

public class p1_2 {
    public final Tracks.Group real;
    public final int a;
    public final j1_2 b;
    public final int[] d;
    public final boolean[] e;

    public p1_2(Tracks.Group group) {
        this.real = group;
        this.a = group.length;
        this.b = new j1_2(group.getMediaTrackGroup());
        this.d = new int[group.length];
        this.e = new boolean[group.length];
        for (int i = 0; i < group.length; i++) {
            this.d[i] = group.getTrackSupport(i);
            this.e[i] = group.isTrackSelected(i);
        }
    }
}
