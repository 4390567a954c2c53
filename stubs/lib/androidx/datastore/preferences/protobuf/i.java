// Stand-in for io.reactivex.internal.util.OpenHashSet (the resource set of a CompositeDisposable), parked by the shrinker under androidx.datastore.preferences.protobuf.i: holds a real CompositeDisposable.
package androidx.datastore.preferences.protobuf;

import io.reactivex.disposables.CompositeDisposable;

public final class i {
    public final CompositeDisposable set = new CompositeDisposable();
}
