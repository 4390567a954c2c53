// Stand-in for a Play Billing client-side request under the shrinker's name m5.e_2 (no Play Store here,
// nothing makes one): p = its result listener, t() = its payload (none), d(..) delivers nothing.
package m5;

public class e_2 {
    public c_2 p;

    public Object t() {
        return null;
    }

    public void d(Object error, Object payload) {
    }
}
