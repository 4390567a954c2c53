// Stand-in for the holder of RxJava's io scheduler (Schedulers.IoHolder) under the shrinker's name qc.c_2: hands on to Schedulers.io().
package qc;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class c_2 {
    public static final Scheduler a = Schedulers.io();

    private c_2() {
    }
}
