// Stand-in for io.reactivex.functions.Predicate under the shrinker's name zb.o_2: a real Predicate whose test throws no checked exception.
package zb;

import io.reactivex.functions.Predicate;

public interface o_2 extends Predicate<Object> {
    @Override
    boolean test(Object value);
}
