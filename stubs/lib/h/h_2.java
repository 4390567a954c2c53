// Stand-in for androidx.appcompat.app.AppCompatActivity under the shrinker's name h.h_2: the real
// activity base, plus the short names the app calls (q = registerForActivityResult,
// s = getSupportFragmentManager, o = getOnBackPressedDispatcher, k = getLifecycle via u_2).
package h;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class h_2 extends AppCompatActivity implements androidx.lifecycle.u_2 {

    private c.i0_2 backDispatcherWrapper;

    public final e.h_2<Intent> q(f.a_2 contract, e.b_2 callback) {
        return new e.h_2<>(registerForActivityResult(contract, callback::a));
    }

    public final h1.h0_2 s() {
        return new h1.h0_2(getSupportFragmentManager());
    }

    public final c.i0_2 o() {
        if (backDispatcherWrapper == null) {
            backDispatcherWrapper = new c.i0_2(getOnBackPressedDispatcher());
        }
        return backDispatcherWrapper;
    }
}
