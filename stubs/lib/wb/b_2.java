// Stand-in for io.reactivex.android.schedulers.AndroidSchedulers under the shrinker's name wb.b_2: a is the real main-thread scheduler.
package wb;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class b_2 {
    /** AndroidSchedulers.mainThread(). */
    public static final e_2 a = new e_2(AndroidSchedulers.mainThread());

    private b_2() {
    }
}
