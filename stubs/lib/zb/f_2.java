// Stand-in for io.reactivex.functions.Consumer under the shrinker's name zb.f_2: a real Consumer whose accept throws no checked exception.
package zb;

import io.reactivex.functions.Consumer;

public interface f_2 extends Consumer<Object> {
    @Override
    void accept(Object value);
}
