// Stand-in for the holder of RxJava's single scheduler (Schedulers.SingleHolder) under the shrinker's name qc.a_2: hands on to Schedulers.single().
package qc;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    public static final Scheduler a = Schedulers.single();

    private a_2() {
    }
}
