// Stand-in for io.reactivex.Observable under the shrinker's name vb.l_2: it is the real Observable (bufferSize, zipIterable, ... inherited).
package vb;

import io.reactivex.Observable;

public abstract class l_2<T> extends Observable<T> {
}
