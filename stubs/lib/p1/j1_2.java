// Stand-in for androidx.media3.common.TrackGroup under the shrinker's name p1.j1_2: holds the real group
// (a=length, c=type, d=formats); equality is the real group's.
package p1;

import androidx.media3.common.TrackGroup;

public class j1_2 {
    public final TrackGroup real;
    public final int a;
    public final int c;
    public final t_2[] d;

    public j1_2(TrackGroup group) {
        this.real = group;
        this.a = group.length;
        this.c = group.type;
        this.d = new t_2[group.length];
        for (int i = 0; i < group.length; i++) {
            this.d[i] = new t_2(group.getFormat(i));
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j1_2 && real.equals(((j1_2) other).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
