// Stand-in for androidx.lifecycle.LifecycleOwner under the shrinker's name androidx.lifecycle.u_2:
// k = getLifecycle, given as a w_2 wrapping the owner's real Lifecycle.
package androidx.lifecycle;

public interface u_2 extends LifecycleOwner {

    default w_2 k() {
        return new w_2(getLifecycle());
    }
}
