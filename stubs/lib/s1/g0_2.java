// Stand-in for androidx.media3.common.util.Util under the shrinker's name s1.g0_2: hands on to the real Util.
package s1;

import androidx.media3.common.util.Util;

public final class g0_2 {
    /** DEVICE_DEBUG_INFO. */
    public static final String a_3 = Util.DEVICE_DEBUG_INFO;

    private g0_2() {}

    /** ceilDivide. */
    public static int g(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    /** constrainValue. */
    public static long j(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }
}
