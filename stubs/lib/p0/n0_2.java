// Stand-in for androidx.core.view.ViewCompat under the shrinker's name p0.n0_2:
// a = its view-property-animator map, h = performReceiveContent (null = all content taken).
package p0;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class n0_2 {

    public static final WeakHashMap a = new WeakHashMap();

    private n0_2() {
    }

    public static f_2 h(View view, f_2 payload) {
        ContentInfoCompat remaining = ViewCompat.performReceiveContent(view, payload.real);
        return remaining == null ? null : new f_2(remaining);
    }
}
