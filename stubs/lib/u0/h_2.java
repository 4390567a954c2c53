// Stand-in for androidx.core.view.inputmethod.InputContentInfoCompat's implementation under the
// shrinker's name u0.h_2: d = getDescription, f = unwrap, g = getContentUri, h = requestPermission,
// j = getLinkUri; hands on to the real InputContentInfoCompat.
package u0;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class h_2 {

    public final InputContentInfoCompat real;

    public h_2(InputContentInfoCompat real) {
        this.real = real;
    }

    public ClipDescription d() {
        return real.getDescription();
    }

    public Object f() {
        return real.unwrap();
    }

    public Uri g() {
        return real.getContentUri();
    }

    public void h() {
        real.requestPermission();
    }

    public Uri j() {
        return real.getLinkUri();
    }
}
