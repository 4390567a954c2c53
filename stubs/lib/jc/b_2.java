// Stand-in for a shrinker-merged Guava Function lambda under the name jc.b_2: kind 5 = Maps.asValueToValueFunction, value -> transformer.transformEntry(key, value).
package jc;

import collect.view.o1_2;

public final class b_2 implements k7.k_2 {
    private final Object function;
    private final Object key;
    private final int kind;

    /** The boolean is part of the merged constructor and unused by kind 5. */
    public b_2(Object function, Object key, int kind, boolean flag) {
        this.function = function;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object apply_2(Object value) {
        if (kind == 5) {
            return ((o1_2) function).n(key, value);
        }
        throw new UnsupportedOperationException("kind " + kind);
    }
}
