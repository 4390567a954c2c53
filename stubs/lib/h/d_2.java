// Stand-in for androidx.appcompat.app.AlertController (AlertDialog's controller) under the
// shrinker's name h.d_2: e = message, v = message view (set once the dialog is shown),
// c(...) = setButton, all handed on to the real AlertDialog.
package h;

import android.content.DialogInterface;
import android.widget.TextView;

public final class d_2 {

    private final e_2 dialog;
    public CharSequence e;
    public TextView v;

    public d_2(e_2 dialog) {
        this.dialog = dialog;
    }

    public void c(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(whichButton, text, listener);
    }
}
