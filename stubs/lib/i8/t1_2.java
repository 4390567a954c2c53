// Stand-in for an R8-merged static utility class under the shrinker's name i8.t1_2: d/r/s are play-services
// Tasks.call/forException/forResult (handing on to the real Tasks, wrapped as d6.s_2); y and p are datatransport
// Logging's tag and debug log; j is Guava's Longs.concat.
package i8;

import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.gms.tasks.Tasks;
import com.google.common.primitives.Longs;

import d6.s_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class t1_2 {
    private t1_2() {
    }

    public static s_2 d(Executor executor, Callable<?> callable) {
        return new s_2(Tasks.call(executor, callable));
    }

    public static s_2 r(Exception error) {
        return new s_2(Tasks.forException(error));
    }

    public static s_2 s(Object result) {
        return new s_2(Tasks.forResult(result));
    }

    public static long[] j(long[]... arrays) {
        return Longs.concat(arrays);
    }

    public static String y(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void p(String tag, String format, Object arg) {
        Logging.d(tag, format, arg);
    }
}
