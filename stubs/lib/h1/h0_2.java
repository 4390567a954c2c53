// Stand-in for androidx.fragment.app.FragmentManager under the shrinker's name h1.h0_2: holds the
// real manager; c.t() = getFragments() (the added fragments), B = findFragmentByTag.
package h1;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class h0_2 {

    public final FragmentManager real;
    public final Store c;

    public h0_2(FragmentManager real) {
        this.real = real;
        this.c = new Store(real);
    }

    public Fragment B(String tag) {
        return real.findFragmentByTag(tag);
    }

    /** The manager's list of added fragments. */
    public static final class Store {
        private final FragmentManager real;

        Store(FragmentManager real) {
            this.real = real;
        }

        @SuppressWarnings("rawtypes")
        public List t() {
            return real.getFragments();
        }
    }
}
