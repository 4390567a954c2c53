// Stand-in for androidx.appcompat.app.AlertDialog.Builder under the shrinker's name b4.k4_2 (an R8-merged class; its
// other role, a media3 BitmapLoader wrapper, is no longer called): v = the builder's params (h.b_2), d() = create(),
// which makes the real AlertDialog (h.e_2) with the params' custom view layout.
package b4;

import android.content.Context;
import android.view.LayoutInflater;

import h.b_2;
import h.e_2;

public class k4_2 {
    public final b_2 v = new b_2();
    private final Context context;

    public k4_2(Context context) {
        this.context = context;
    }

    /** create(). */
    public e_2 d() {
        e_2 dialog = new e_2(context);
        if (v.i != 0) {
            dialog.setView(LayoutInflater.from(dialog.getContext()).inflate(v.i, null));
        }
        return dialog;
    }
}
