// Stand-in for Play Core's ReviewManager implementation under the shrinker's name h7.e_2 (no Play Store here):
// a = the service connection (none, so requestReviewFlow fails with -1), b = the package name, c = logger.
package h7;

import android.content.Context;

import c1.p_2;

public final class e_2 {
    public static final p_2 c = new p_2("ReviewService");

    /** Connection to the Play Store review service: none here. */
    public final i7.h_2 a = null;
    public final String b;

    public e_2(Context context) {
        this.b = context.getPackageName();
    }
}
