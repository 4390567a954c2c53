// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder under the shrinker's name m.d0_2:
// A = its item, z = the parent menu.
package m;

import androidx.appcompat.view.menu.SubMenuBuilder;

public class d0_2 extends l_2 {

    public final n_2 A;
    public final l_2 z;

    public d0_2(SubMenuBuilder real, l_2 parent, n_2 item) {
        super(real);
        this.z = parent;
        this.A = item;
    }
}
