// Stand-in for androidx.appcompat.widget.DropDownListView under the shrinker's name n.p1_2 (the
// real one is package-private): a ListView whose selection can be hidden.
package n;

import android.content.Context;
import android.widget.ListView;

public class p1_2 extends ListView {

    private boolean listSelectionHidden;

    public p1_2(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }
}
