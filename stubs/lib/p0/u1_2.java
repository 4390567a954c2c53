// Stand-in for androidx.core.view.WindowInsetsControllerCompat (API 26-29 form) under the
// shrinker's name p0.u1_2: same as p0.t1_2, built from the window.
package p0;

import android.view.Window;

public class u1_2 extends t1_2 {

    public u1_2(Window window, Object keyboardController) {
        super(window, keyboardController);
    }
}
