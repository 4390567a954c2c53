// Stand-in for io.reactivex.disposables.CompositeDisposable under the shrinker's name ac.d_2: u = disposed, v = the resource set (a real CompositeDisposable inside).
package ac;

import androidx.datastore.preferences.protobuf.i;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

public final class d_2 implements xb.a_2 {
    /** disposed */
    public volatile boolean u;
    /** resources; null until the first add and after a clear */
    public i v;

    /** The int is the shrinker's merged-class kind. */
    public d_2(int kind) {
    }

    /** add(d): false, and d disposed, when this is already disposed. */
    public boolean a(Disposable d) {
        ObjectHelper.requireNonNull(d, "disposable is null");
        if (!u) {
            synchronized (this) {
                if (!u) {
                    if (v == null) {
                        v = new i();
                    }
                    return v.set.add(d);
                }
            }
        }
        d.dispose();
        return false;
    }

    /** Disposes every Disposable of a resource set taken out of a d_2. */
    public static void c(i set) {
        if (set != null) {
            set.set.dispose();
        }
    }

    @Override
    public void dispose() {
        if (u) {
            return;
        }
        i set;
        synchronized (this) {
            if (u) {
                return;
            }
            u = true;
            set = v;
            v = null;
        }
        c(set);
    }

    @Override
    public boolean isDisposed() {
        return u;
    }
}
