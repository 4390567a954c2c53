// Stand-in for androidx.appcompat.widget.ListPopupWindow under the shrinker's name n.b2_2:
// the real popup; v = its drop-down list (null until one is set).
package n;

import android.content.Context;

import androidx.appcompat.widget.ListPopupWindow;

public class b2_2 extends ListPopupWindow {

    public p1_2 v;

    public b2_2(Context context) {
        super(context);
    }
}
