// Stand-in for io.reactivex.ObservableSource under the shrinker's name vb.p_2: it is the real ObservableSource.
package vb;

import io.reactivex.ObservableSource;

public interface p_2<T> extends ObservableSource<T> {
}
