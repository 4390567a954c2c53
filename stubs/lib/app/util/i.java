// Stand-in for io.reactivex.internal.functions.ObjectHelper under the shrinker's name app.util.i: hands on to the real ObjectHelper.
package app.util;

import io.reactivex.internal.functions.ObjectHelper;

public final class i {
    private i() {
    }

    /** requireNonNull(object, message). */
    public static <T> T b(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
