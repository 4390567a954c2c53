// Stand-in for androidx.media3.common.Tracks under the shrinker's name p1.q1_2: a = the real groups as an
// immutable list of p1.p1_2.
package p1;

import androidx.media3.common.Tracks;

import collect.view.k0;
import collect.view.n0_2;

public class q1_2 {
    public final Tracks real;
    public final n0_2 a;

    public q1_2(Tracks tracks) {
        this.real = tracks;
        k0 builder = n0_2.o();
        for (Tracks.Group group : tracks.getGroups()) {
            builder.c(new p1_2(group));
        }
        this.a = builder.g();
    }
}
