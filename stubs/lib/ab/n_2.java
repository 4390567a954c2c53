// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (pre-API-30 form) under the
// shrinker's name ab.n_2: holds the real controller for the view.
package ab;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class n_2 {

    public final SoftwareKeyboardControllerCompat real;

    public n_2(View view) {
        this.real = new SoftwareKeyboardControllerCompat(view);
    }
}
