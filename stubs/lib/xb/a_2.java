// Stand-in for io.reactivex.disposables.Disposable under the shrinker's name xb.a_2: it is the real Disposable.
package xb;

import io.reactivex.disposables.Disposable;

public interface a_2 extends Disposable {

    /** Gives a real Disposable this type (the same object when it already has it). */
    static a_2 of(Disposable real) {
        if (real instanceof a_2) {
            return (a_2) real;
        }
        return new a_2() {
            @Override
            public void dispose() {
                real.dispose();
            }

            @Override
            public boolean isDisposed() {
                return real.isDisposed();
            }
        };
    }
}
