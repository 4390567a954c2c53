// Stand-in for androidx.activity.OnBackPressedCallback under the shrinker's name c.y_2: the real
// callback; a() = handleOnBackPressed, field a = the enabled flag the subclass writes, field c =
// the enabled-changed hook, which hands a on to the real setEnabled.
package c;

import androidx.activity.OnBackPressedCallback;

public abstract class y_2 extends OnBackPressedCallback {

    public boolean a;
    public td.g_2 c = new td.g_2(() -> setEnabled(a));

    public y_2(boolean enabled) {
        super(enabled);
        this.a = enabled;
    }

    public abstract void a();

    @Override
    public final void handleOnBackPressed() {
        a();
    }
}
