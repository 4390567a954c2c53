// Stand-in for io.reactivex.internal.disposables.DisposableHelper under the shrinker's name ac.b_2: hands on to the real DisposableHelper.
package ac;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class b_2 {
    private b_2() {
    }

    /** replace(field, d). */
    public static boolean c(AtomicReference<Disposable> field, Disposable d) {
        return DisposableHelper.replace(field, d);
    }
}
