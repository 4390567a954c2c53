// Stand-in for io.reactivex.internal.disposables.SequentialDisposable under the shrinker's name ac.f_2: a Disposable slot run by the real DisposableHelper.
package ac;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class f_2 extends AtomicReference<Disposable> implements xb.a_2 {
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
