// Stand-in for androidx.appcompat.app.AppCompatDelegate under the shrinker's name h.n_2: i =
// setApplicationLocales, h = requestWindowFeature; hands on to the real delegate.
package h;

import androidx.appcompat.app.AppCompatDelegate;

public final class n_2 {

    public final AppCompatDelegate real;

    public n_2(AppCompatDelegate real) {
        this.real = real;
    }

    public static void i(l0.i locales) {
        AppCompatDelegate.setApplicationLocales(locales.real);
    }

    public boolean h(int featureId) {
        return real.requestWindowFeature(featureId);
    }
}
