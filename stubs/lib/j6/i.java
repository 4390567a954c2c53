// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog under the shrinker's name
// j6.i: the real dialog, whose constructor already does what the app repeats after it. The fields
// C (cancelable), D (cancel on touch outside), G (edge to edge) and I (its sheet callback) are
// kept for the caller; d() = getDelegate.
package j6;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class i extends BottomSheetDialog {

    public boolean C;
    public boolean D;
    public boolean G;
    public g_2 I;

    public i(Context context, int theme) {
        super(context, theme);
    }

    public h.n_2 d() {
        return new h.n_2(getDelegate());
    }
}
