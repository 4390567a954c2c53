// Stand-in for androidx.appcompat.widget.MenuItemHoverListener under the shrinker's name n.c2_2:
// e = onItemHoverEnter, q = onItemHoverExit.
package n;

import android.view.MenuItem;

public interface c2_2 {

    void e(m.l_2 menu, m.n_2 item);

    void q(m.l_2 menu, MenuItem item);
}
