// Stand-in for androidx.activity.OnBackPressedDispatcher under the shrinker's name c.i0_2:
// a = addCallback(owner, callback), c = onBackPressed; hands on to the real dispatcher.
package c;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public final class i0_2 {

    public final OnBackPressedDispatcher real;

    public i0_2(OnBackPressedDispatcher real) {
        this.real = real;
    }

    public void a(LifecycleOwner owner, OnBackPressedCallback callback) {
        real.addCallback(owner, callback);
    }

    public void c() {
        real.onBackPressed();
    }
}
