// Stand-in for androidx.appcompat.view.menu.MenuBuilder.Callback under the shrinker's name m.j:
// b = onMenuItemSelected, l = onMenuModeChange.
package m;

import android.view.MenuItem;

public interface j {

    boolean b(l_2 menu, MenuItem item);

    void l(l_2 menu);
}
