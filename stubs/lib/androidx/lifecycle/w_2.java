// Stand-in for androidx.lifecycle.Lifecycle / LifecycleRegistry under the shrinker's name
// androidx.lifecycle.w_2: a = addObserver, f = removeObserver, d = handleLifecycleEvent; hands on
// to the real Lifecycle.
package androidx.lifecycle;

public final class w_2 {

    public final Lifecycle real;

    public w_2(Lifecycle real) {
        this.real = real;
    }

    public void a(LifecycleObserver observer) {
        real.addObserver(observer);
    }

    public void f(LifecycleObserver observer) {
        real.removeObserver(observer);
    }

    public void d(o_2 event) {
        ((LifecycleRegistry) real).handleLifecycleEvent(Lifecycle.Event.valueOf(event.name()));
    }
}
