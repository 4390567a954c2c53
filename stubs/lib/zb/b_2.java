// Stand-in for io.reactivex.functions.BiConsumer under the shrinker's name zb.b_2: a real BiConsumer whose accept throws no checked exception.
package zb;

import io.reactivex.functions.BiConsumer;

public interface b_2 extends BiConsumer<Object, Object> {
    @Override
    void accept(Object first, Object second);
}
