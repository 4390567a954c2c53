// Stand-in for SingleSubscribeOn.SubscribeOnObserver (RxJava, package-private there) under the shrinker's name ic.c_2: run() subscribes the source; u = the scheduled task's slot.
package ic;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * run() subscribes the source on whichever thread runs it and relays its results downstream;
 * dispose() cancels both the upstream and the scheduled task in u.
 */
public final class c_2 extends AtomicReference<Disposable> implements SingleObserver<Object>, xb.a_2, Runnable {
    /** task */
    public final ac.f_2 u = new ac.f_2();
    private final SingleObserver<Object> downstream;
    private final SingleSource<?> source;

    public c_2(b_2 downstream, a_2 source) {
        this.downstream = downstream;
        this.source = source;
    }

    @Override
    public void run() {
        source.subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(Object value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
        u.dispose();
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
