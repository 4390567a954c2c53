// Stand-in for SingleObserveOn.ObserveOnSingleObserver (RxJava, package-private there) under the shrinker's name ic.b_2: passes the result to dc.g_2 on the given scheduler.
package ic;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stores the Single's result or error, then reschedules delivery on the scheduler; run() calls
 * downstream onError when an error was stored, else onSuccess with the value.
 */
public final class b_2 extends AtomicReference<Disposable> implements SingleObserver<Object>, xb.a_2, Runnable {
    private final dc.g_2 downstream;
    private final vb.w_2 scheduler;
    private Object value;
    private Throwable error;

    public b_2(dc.g_2 downstream, vb.w_2 scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(Object value) {
        this.value = value;
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void run() {
        Throwable e = error;
        if (e != null) {
            downstream.onError(e);
        } else {
            downstream.onSuccess(value);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
