// Stand-in for androidx.core.view.WindowInsetsControllerCompat (API 30+ form) under the shrinker's
// name p0.t1_2: x = the window, S = hide the system bars, z = let a swipe show them for a while;
// hands on to the real WindowInsetsControllerCompat. The keyboard-controller argument is not needed.
package p0;

import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class t1_2 {

    public Window x;
    private final WindowInsetsController controller;

    public t1_2(WindowInsetsController controller, Object keyboardController) {
        this.controller = controller;
    }

    public t1_2(Window window, Object keyboardController) {
        this.x = window;
        this.controller = null;
    }

    private WindowInsetsControllerCompat real() {
        if (x != null) {
            return new WindowInsetsControllerCompat(x, x.getDecorView());
        }
        return WindowInsetsControllerCompat.toWindowInsetsControllerCompat(controller);
    }

    public void S() {
        real().hide(WindowInsetsCompat.Type.systemBars());
    }

    public void z() {
        real().setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
