// Stand-in for androidx.appcompat.view.menu.MenuBuilder under the shrinker's name m.l_2: k =
// getRootMenu, c = close(allMenus); holds the real menu builder.
package m;

import androidx.appcompat.view.menu.MenuBuilder;

public class l_2 {

    public final MenuBuilder real;

    public l_2(MenuBuilder real) {
        this.real = real;
    }

    public l_2 k() {
        MenuBuilder root = real.getRootMenu();
        return root == real ? this : new l_2(root);
    }

    public void c(boolean closeAllMenus) {
        real.close(closeAllMenus);
    }
}
