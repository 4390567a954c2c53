// Stand-in for com.google.common.base.Function under the shrinker's name k7.k_2: a real Guava Function whose apply is apply_2.
package k7;

import com.google.common.base.Function;

public interface k_2 extends Function<Object, Object> {
    Object apply_2(Object input);

    @Override
    default Object apply(Object input) {
        return apply_2(input);
    }
}
