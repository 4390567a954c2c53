// Stand-in for io.reactivex.functions.BiFunction under the shrinker's name zb.c_2: a real BiFunction whose apply throws no checked exception.
package zb;

import io.reactivex.functions.BiFunction;

public interface c_2 extends BiFunction<Object, Object, Object> {
    @Override
    Object apply(Object first, Object second);
}
