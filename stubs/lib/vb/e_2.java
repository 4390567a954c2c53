// Stand-in for io.reactivex.Emitter under the shrinker's name vb.e_2: it is the real Emitter.
package vb;

import io.reactivex.Emitter;

public interface e_2<T> extends Emitter<T> {
}
