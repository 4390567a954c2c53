// Stand-in for io.reactivex.internal.operators.observable.ObservableFromIterable under the shrinker's name hc.m2_2: hands on to Observable.fromIterable.
package hc;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class m2_2 extends vb.l_2<Object> {
    private final Iterable<?> source;

    /** The int is the shrinker's merged-class kind; only the Iterable counts. */
    public m2_2(int kind, Iterable<?> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.fromIterable(source).subscribe(observer);
    }
}
