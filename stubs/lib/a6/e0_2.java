// Stand-in for an R8-merged lambda class under the shrinker's name a6.e0_2. MAIN builds only kinds 3 and 4, as
// RxJava function constants in app.util.Preconditions that nothing calls.
package a6;

public final class e0_2 {
    public final int kind;

    public e0_2(int kind) {
        this.kind = kind;
    }
}
