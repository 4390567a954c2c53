// Stand-in for androidx.appcompat.view.menu.MenuItemImpl under the shrinker's name m.n_2: holds the
// real menu item.
package m;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class n_2 {

    public final MenuItemImpl real;

    public n_2(MenuItemImpl real) {
        this.real = real;
    }
}
