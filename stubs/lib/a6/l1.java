// Stand-in for an R8-merged lambda class under the shrinker's name a6.l1: kind 2 is RxJava's Functions.justFunction
// (a Function that ignores its input and returns the value it was built with), used by app.util.MultiModeMapper.
package a6;

public final class l1 implements zb.n_2 {
    public final int kind;
    public final Object value;

    public l1(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object apply(Object ignored) {
        return value;
    }
}
