// Stand-in for io.reactivex.schedulers.Schedulers under the shrinker's name qc.e_2: b is the real io() scheduler.
package qc;

import io.reactivex.schedulers.Schedulers;

public final class e_2 {
    /** Schedulers.io(). */
    public static final vb.w_2 b = new vb.w_2(Schedulers.io());

    private e_2() {
    }
}
