// Stand-in for io.reactivex.internal.operators.single.SingleFromCallable under the shrinker's name ic.a_2: a Single handing on to Single.fromCallable.
package ic;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.concurrent.Callable;

public final class a_2 extends Single<Object> {
    private final Callable<?> callable;

    public a_2(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        Single.<Object>fromCallable(callable).subscribe(observer);
    }
}
