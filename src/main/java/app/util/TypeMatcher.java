/*
 * Filters and casts by a fixed class: test reports whether an object is an instance, and apply
 * casts it. Following Class semantics, test is false for null, while apply passes null through and
 * throws ClassCastException for any other non-instance.
 */
package app.util;

import zb.n_2;
import zb.o_2;

public final class TypeMatcher implements n_2, o_2 {

    public final Class targetType;

    public TypeMatcher(Class targetType) {
        this.targetType = targetType;
    }

    @Override
    public Object apply(Object target) {
        return targetType.cast(target);
    }

    @Override
    public boolean test(Object target) {
        return targetType.isInstance(target);
    }

}
