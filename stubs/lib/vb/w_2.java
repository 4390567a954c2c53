// Stand-in for io.reactivex.Scheduler under the shrinker's name vb.w_2: a real Scheduler handing every task on to the served scheduler it wraps.
package vb;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class w_2 extends Scheduler {
    public final Scheduler real;

    public w_2(Scheduler real) {
        this.real = real;
    }

    @Override
    public Worker createWorker() {
        return real.createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return real.scheduleDirect(run, delay, unit);
    }

    /** scheduleDirect(Runnable). */
    public xb.a_2 c(Runnable run) {
        return xb.a_2.of(real.scheduleDirect(run));
    }
}
