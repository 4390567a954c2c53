// Stand-in for io.reactivex.functions.Action under the shrinker's name zb.a_2: a real Action whose run() throws no checked exception.
package zb;

import io.reactivex.functions.Action;

public interface a_2 extends Action {
    @Override
    void run();
}
