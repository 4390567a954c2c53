// Stand-in for androidx.lifecycle.DefaultLifecycleObserver under the shrinker's name
// androidx.lifecycle.f_2: d = onDestroy; the real observer calls it with the owner.
package androidx.lifecycle;

public interface f_2 extends DefaultLifecycleObserver {

    void d(u_2 owner);

    @Override
    default void onDestroy(LifecycleOwner owner) {
        d((u_2) owner);
    }
}
