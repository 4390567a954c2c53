// Stand-in for io.reactivex.internal.observers.ConsumerSingleObserver under the shrinker's name dc.g_2: hands on to a real ConsumerSingleObserver (the real class is final).
package dc;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

/**
 * Unlike RxJava's ConsumerSingleObserver, this wrapper does not itself offer hasCustomOnError;
 * only the wrapped real observer answers it.
 */
public final class g_2 implements SingleObserver<Object>, xb.a_2 {
    public final ConsumerSingleObserver<Object> real;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public g_2(Consumer onSuccess, Consumer onError) {
        this.real = new ConsumerSingleObserver<Object>(onSuccess, onError);
    }

    @Override
    public void onSubscribe(Disposable d) {
        real.onSubscribe(d);
    }

    @Override
    public void onSuccess(Object value) {
        real.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        real.onError(e);
    }

    @Override
    public void dispose() {
        real.dispose();
    }

    @Override
    public boolean isDisposed() {
        return real.isDisposed();
    }
}
