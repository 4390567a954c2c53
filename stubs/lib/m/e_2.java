// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo under the
// shrinker's name m.e_2: b = the menu shown. Plain holder.
package m;

public final class e_2 {

    public final l_2 b;

    public e_2(l_2 menu) {
        this.b = menu;
    }
}
