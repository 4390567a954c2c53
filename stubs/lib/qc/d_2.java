// Stand-in for the holder of RxJava's new-thread scheduler (Schedulers.NewThreadHolder) under the shrinker's name qc.d_2: hands on to Schedulers.newThread().
package qc;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class d_2 {
    public static final Scheduler a = Schedulers.newThread();

    private d_2() {
    }
}
