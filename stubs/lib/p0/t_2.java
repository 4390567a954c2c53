// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (API 30+ form) under the
// shrinker's name p0.t_2: b = the view; holds the real controller.
package p0;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class t_2 {

    public View b;
    public final SoftwareKeyboardControllerCompat real;

    public t_2(View view) {
        this.b = view;
        this.real = new SoftwareKeyboardControllerCompat(view);
    }
}
