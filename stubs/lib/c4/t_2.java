// Stand-in for an R8-merged class under the shrinker's name c4.t_2. The kind MAIN builds (BaseActivity's
// requestInAppReview) is Play Core's ReviewManager: it holds the review service client h7.e_2 (u_3) and a
// main-thread Handler for the review flow's result (read by ActivityTaskDispatcher kind 2). No Play Store here.
package c4;

import android.os.Handler;
import android.os.Looper;

public final class t_2 {
    public final Object u_3;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public t_2(h7.e_2 reviewManager) {
        this.u_3 = reviewManager;
    }
}
