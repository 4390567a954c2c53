// Stand-in for io.reactivex.functions.Function under the shrinker's name zb.n_2: a real Function whose apply throws no checked exception.
package zb;

import io.reactivex.functions.Function;

public interface n_2 extends Function<Object, Object> {
    @Override
    Object apply(Object value);
}
