package common;

import android.view.View;

import h.e_2;

/**
 * The "No" button of the exit dialog that the main screens show on back: it closes the dialog and
 * the screen stays. kind tells which screen built it (0 classic, 1 compact, 2 hub); every kind
 * does the same.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final e_2 dialog;
    public final int kind;

    public DialogDismissListener(e_2 dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
