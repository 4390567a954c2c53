// Stand-in for kotlin.jvm.internal.Intrinsics under the shrinker's name td.h_2: hands on to the real Intrinsics.
package td;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 {
    private h_2() {
    }

    /** checkNotNullParameter(value, name). */
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
