// Stand-in for androidx.core.view.WindowCompat (setDecorFitsSystemWindows) under the shrinker's
// name p0.a1_2: m = stop fitting the system windows (full screen), s = fit them again.
package p0;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class a1_2 {

    private a1_2() {
    }

    public static void m(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static void s(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, true);
    }
}
