// Stand-in for androidx.appcompat.view.menu.MenuPresenter.Callback under the shrinker's name m.w_2:
// c = onCloseMenu, r = onOpenSubMenu.
package m;

public interface w_2 {

    void c(l_2 menu, boolean allMenusAreClosing);

    boolean r(l_2 subMenu);
}
