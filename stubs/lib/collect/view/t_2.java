// Stand-in for shrinker-merged Guava static helpers under the name collect.view.t_2: l = Iterables.getLast, w = Lists.transform.
package collect.view;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

public final class t_2 {
    private t_2() {
    }

    /** Iterables.getLast(list) */
    public static <T> T l(List<T> list) {
        return Iterables.getLast(list);
    }

    /** Lists.transform(list, function) */
    public static <F, T> List<T> w(List<F> list, Function<? super F, ? extends T> function) {
        return Lists.transform(list, function);
    }
}
