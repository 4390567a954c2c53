package app.support;

import android.content.Context;
import android.view.LayoutInflater;

import h.b_2;
import h.e_2;

/**
 * The AlertDialog builder: params.i names a layout that becomes the dialog's own view; create()
 * makes the dialog without showing it.
 */
public class DialogBuilder {
    public final Context context;
    public final b_2 params = new b_2();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public e_2 create() {
        e_2 dialog = new e_2(context);
        if (params.i != 0) {
            dialog.setView(LayoutInflater.from(context).inflate(params.i, null));
        }
        return dialog;
    }
}
