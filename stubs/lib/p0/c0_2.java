// Stand-in for androidx.core.view.ViewCompat (insets part) under the shrinker's name p0.c0_2:
// u = setOnApplyWindowInsetsListener.
package p0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class c0_2 {

    private c0_2() {
    }

    public static void u(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
