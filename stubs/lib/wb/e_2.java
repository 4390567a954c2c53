// Stand-in for io.reactivex.android.schedulers.HandlerScheduler under the shrinker's name wb.e_2: a Scheduler handing on to the real rxandroid one it wraps.
package wb;

import io.reactivex.Scheduler;

public final class e_2 extends vb.w_2 {
    public e_2(Scheduler real) {
        super(real);
    }
}
