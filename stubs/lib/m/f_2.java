// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup under the shrinker's name m.f_2:
// y = the sub-menu hover handler, A = the menus shown (m.e_2). Plain holder.
package m;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class f_2 {

    public final Handler y = new Handler(Looper.getMainLooper());
    public final ArrayList<e_2> A = new ArrayList<>();
}
