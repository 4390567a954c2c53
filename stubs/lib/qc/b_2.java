// Stand-in for the holder of RxJava's computation scheduler (Schedulers.ComputationHolder) under the shrinker's name qc.b_2: hands on to Schedulers.computation().
package qc;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    public static final Scheduler a = Schedulers.computation();

    private b_2() {
    }
}
