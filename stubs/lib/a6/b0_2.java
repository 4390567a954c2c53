// Stand-in for an R8-merged lambda class under the shrinker's name a6.b0_2. MAIN builds only kinds 4 and 5, as
// RxJava function constants in app.util.Preconditions that nothing calls.
package a6;

public final class b0_2 {
    public final int kind;

    public b0_2(int kind) {
        this.kind = kind;
    }
}
