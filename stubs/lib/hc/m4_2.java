// Stand-in for io.reactivex.internal.operators.observable.ObservableTake under the shrinker's name hc.m4_2: hands on to Observable.wrap(source).take(limit).
package hc;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class m4_2 extends vb.l_2<Object> {
    private final ObservableSource<?> source;
    private final long limit;

    /** The int is the shrinker's merged-class kind; source and limit count. */
    public m4_2(vb.p_2<?> source, long limit, int kind) {
        this.source = source;
        this.limit = limit;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Observable.wrap(source).take(limit).subscribe(observer);
    }
}
