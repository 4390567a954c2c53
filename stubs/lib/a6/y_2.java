// Stand-in for an R8-merged lambda class under the shrinker's name a6.y_2: only app.util.Preconditions builds it
// (an RxJava function constant nothing calls).
package a6;

public final class y_2 {
    public final int kind;

    public y_2(int kind) {
        this.kind = kind;
    }
}
