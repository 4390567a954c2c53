// Stand-in for an R8-merged lambda class under the shrinker's name a6.r2_2: only app.util.Preconditions builds it
// (an RxJava function constant nothing calls).
package a6;

public final class r2_2 {
    public final int kind;

    public r2_2(int kind) {
        this.kind = kind;
    }
}
